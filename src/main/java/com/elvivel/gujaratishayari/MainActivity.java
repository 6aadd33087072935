/*
 * Builds the category screen from the bundled SQLite database: the helper makes sure the database
 * file exists, then every category is read into one list, and that list backs both the row adapter
 * and the tap handler. A tap passes the category's id and name to TagsActivity under the keys
 * id_cat and title, which that screen reads back. The options menu routes to the settings and
 * photo screens.
 */
package com.elvivel.gujaratishayari;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvivel.gujaratishayari.adapter.CategoryAdapter;
import com.elvivel.gujaratishayari.b.DatabaseHelper;
import com.elvivel.gujaratishayari.c.Category;
import com.elvivel.gujaratishayari.photosModule.ImageActivity;

import java.util.ArrayList;

/**
 * Lists the bundled categories; a tap opens the category's shayari. The menu opens settings and
 * photos.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the click listener, so a list position maps straight to its
     * Category.
     */
    private ArrayList<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The bundled database is copied on first run, before any read.
        DatabaseHelper database = new DatabaseHelper(this);
        database.createDatabaseIfMissing();
        categories = database.getCategories();

        ListView categoryList = findViewById(R.id.categoryList);
        categoryList.setAdapter(new CategoryAdapter(this, R.layout.category_row, categories));
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is always valid here because the adapter was built from this very
                // list.
                Category category = categories.get(position);
                Intent intent = new Intent(MainActivity.this, TagsActivity.class);
                intent.putExtra("id_cat", category.getId());
                intent.putExtra("title", category.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (id == R.id.action_photos) {
            startActivity(new Intent(this, ImageActivity.class));
            return true;
        }
        // Ids other than the two handled, such as the home button, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}

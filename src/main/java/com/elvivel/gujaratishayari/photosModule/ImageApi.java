package com.elvivel.gujaratishayari.photosModule;

import c.b.o;

public interface ImageApi {

    /**
     * Each parameter is sent under the name given in its annotation: key, type, appid and page.
     */
    @c.b.e
    @o(a = "ApiImageData/getImages")
    c.b_2<ImageResponse> getImages(@c.b.c_2(a = "key") String key,
                                   @c.b.c_2(a = "type") String type,
                                   @c.b.c_2(a = "appid") String appid,
                                   @c.b.c_2(a = "page") Integer page);
}

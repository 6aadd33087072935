// Stand-in for the StartApp SDK: the base type its listeners receive.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}

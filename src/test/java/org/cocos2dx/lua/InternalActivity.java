package org.cocos2dx.lua;

import android.app.Activity;

/** A screen of the app's package that is not exported. */
public class InternalActivity extends Activity {
}

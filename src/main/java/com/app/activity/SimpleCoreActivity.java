package com.app.activity;

/**
 * The app's own screens (BaseActivity and what derives from it), as against the libraries'
 * pages: the router shows its game popups only over these.
 */
public class SimpleCoreActivity extends CoreActivity {
}

package com.solvonex.widgets.digipet.activity;

import android.app.Activity;

// SKELETON: to be written (issue 7)
public class AboutActivity extends Activity {
}

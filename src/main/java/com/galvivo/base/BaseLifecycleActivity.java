package com.galvivo.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities: an AppCompat activity, so each screen is a lifecycle owner with
 * the support fragment manager.
 */
public abstract class BaseLifecycleActivity extends AppCompatActivity {
}

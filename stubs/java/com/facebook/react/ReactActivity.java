/*
 * Stand-in for React Native's ReactActivity. React Native's runtime is native code for Android
 * devices and can't run on the JVM, so this plain Activity shows the name of the JavaScript
 * component where React Native would render it.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ReactActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView component = new TextView(this);
        component.setText(getMainComponentName());
        setContentView(component);
    }

    protected String getMainComponentName() {
        return null;
    }
}

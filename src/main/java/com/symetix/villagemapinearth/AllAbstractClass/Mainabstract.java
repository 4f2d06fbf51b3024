/*
 * Base activity whose onCreate inflates the layout id a subclass returns, then runs the subclass's
 * own view setup.
 */
package com.symetix.villagemapinearth.AllAbstractClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class Mainabstract extends AppCompatActivity {

    public abstract int mymainlayout();
    public abstract void mycreateview();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so views from it already exist when mycreateview runs.
        setContentView(mymainlayout());
        mycreateview();
    }
}

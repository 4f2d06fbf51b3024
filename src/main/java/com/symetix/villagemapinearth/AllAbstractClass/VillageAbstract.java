/*
 * Base activity whose onCreate sets the layout from the protected myvilllayout and then calls
 * mycreateview for view setup.
 */
package com.symetix.villagemapinearth.AllAbstractClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class VillageAbstract extends AppCompatActivity {

    protected abstract int myvilllayout();
    protected abstract void mycreateview();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before mycreateview runs, so it is set first.
        setContentView(myvilllayout());
        mycreateview();
    }
}

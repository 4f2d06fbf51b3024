/*
 * Base activity that sets the layout from mysubdlayout in onCreate, then calls the protected hook
 * mysubcreateview for view setup.
 */
package com.symetix.villagemapinearth.AllAbstractClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class SubDistrictabstract extends AppCompatActivity {

    public abstract  int mysubdlayout();
    protected abstract  void mysubcreateview();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is applied before the hook runs, so the hook finds its views already
        // inflated.
        setContentView(mysubdlayout());
        mysubcreateview();
    }
}

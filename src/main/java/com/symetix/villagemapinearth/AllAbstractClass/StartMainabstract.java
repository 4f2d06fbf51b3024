/*
 * Base activity whose onCreate sets the layout from mylayout and then calls mycreateview for the
 * subclass's view setup.
 */
package com.symetix.villagemapinearth.AllAbstractClass;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class StartMainabstract extends AppCompatActivity {

    public abstract int mylayout();
    public abstract void mycreateview();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters here, because mycreateview can only look up views after this layout is
        // set.
        setContentView(mylayout());
        mycreateview();
    }
}

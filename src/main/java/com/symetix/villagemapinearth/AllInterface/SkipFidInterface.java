/*
 * Declares two no-argument callbacks, Findcontrol and list_data, for classes to implement.
 */
package com.symetix.villagemapinearth.AllInterface;

public interface SkipFidInterface {

    void Findcontrol();
    void list_data();
}

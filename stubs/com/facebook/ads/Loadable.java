// Part of the Facebook Audience Network stand-in: an ad whose load it answers, with its listener and
// what a fill does to it.
package com.facebook.ads;

interface Loadable extends Ad {
    AdListener listener();

    void filled();
}

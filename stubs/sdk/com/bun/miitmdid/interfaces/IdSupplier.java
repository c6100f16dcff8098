// Stand-in for the MSA device-id SDK's IdSupplier (its id lookup is native code that cannot load here): the device's advertising ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}

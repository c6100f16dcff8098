// Stand-in for the MSA device-id SDK's IIdentifierListener (its id lookup is native code that cannot load here).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupported, IdSupplier supplier);
}

// Stands in for the MSA device-id SDK's IdSupplier, with the members DeviceIdSupplier overrides.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface IdSupplier {
    void shutDown();

    boolean b();

    boolean isSupported();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    void a(SupplierListener listener);
}

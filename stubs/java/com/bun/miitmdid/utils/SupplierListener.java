// Stands in for the MSA device-id SDK's SupplierListener: told whether ids are supported, and by which supplier.
package com.bun.miitmdid.utils;

import com.bun.miitmdid.supplier.IdSupplier;

public interface SupplierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}

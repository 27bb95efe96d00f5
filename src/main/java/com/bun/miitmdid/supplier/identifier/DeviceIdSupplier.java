/*
 * Holds a Context, four identifier strings that each start empty, and an initialization flag, and
 * exposes them through the IdSupplier interface; every interface method and static helper is
 * native, so the Java side only sets up this initial state.
 */
package com.bun.miitmdid.supplier.identifier;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

// All behaviour is implemented in native code.
public class DeviceIdSupplier implements IdSupplier {
    /**
     * Starts false, and no Java code here changes it.
     */
    private boolean initialized = false;
    /**
     * Identifier fields start as empty strings rather than null.
     */
    private String aaid = "";
    private String oaid = "";
    private String udid = "";
    private String vaid = "";
    private Context context;

    /**
     * Stores the caller's Context as given, with no null check.
     */
    public DeviceIdSupplier(Context context) {
        this.context = context;
    }

    static native Context access$2600(DeviceIdSupplier supplier);

    static native String access$2700(DeviceIdSupplier supplier, String value);

    static native boolean access$3400(DeviceIdSupplier supplier, boolean flag);

    static native String access$3500(DeviceIdSupplier supplier);

    static native boolean access$3600(DeviceIdSupplier supplier);

    @Override
    public native void shutDown();

    @Override
    public native boolean b();

    @Override
    public native boolean isSupported();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    /**
     * The listener is passed straight to native code.
     */
    @Override
    public native void a(SupplierListener supplierListener);
}

/*
 * Gives Gson a hand-written adapter for five model types. The requested raw type is tested against
 * each with isAssignableFrom, so subclasses receive their parent's adapter. The tests run in a
 * fixed order and the first match wins. Returning null for any other type lets Gson fall through
 * to its remaining factories. A new adapter is created on each call, and only the SdkConfig and
 * TokenRecord adapters receive the Gson instance.
 */
package com.amazonaws.waf.mobilesdk.serialization;

import com.amazonaws.waf.mobilesdk.model.SdkConfig;
import com.amazonaws.waf.mobilesdk.model.SdkConfigAdapter;
import com.amazonaws.waf.mobilesdk.publicmodel.ConfigRecordAdapter;
import com.amazonaws.waf.mobilesdk.publicmodel.DelayRecord;
import com.amazonaws.waf.mobilesdk.publicmodel.DelayRecordAdapter;
import com.amazonaws.waf.mobilesdk.publicmodel.ConfigRecord;
import com.amazonaws.waf.mobilesdk.publicmodel.ErrorRecord;
import com.amazonaws.waf.mobilesdk.publicmodel.ErrorRecordAdapter;
import com.amazonaws.waf.mobilesdk.publicmodel.TokenRecord;
import com.amazonaws.waf.mobilesdk.publicmodel.TokenRecordAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ModelTypeAdapterFactory implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        TypeAdapter adapter;
        Class rawType = typeToken.getRawType();
        if (ErrorRecord.class.isAssignableFrom(rawType)) {
            adapter = new ErrorRecordAdapter();
        } else if (SdkConfig.class.isAssignableFrom(rawType)) {
            adapter = new SdkConfigAdapter(gson);
        } else if (TokenRecord.class.isAssignableFrom(rawType)) {
            adapter = new TokenRecordAdapter(gson);
        } else if (ConfigRecord.class.isAssignableFrom(rawType)) {
            adapter = new ConfigRecordAdapter();
        } else if (!DelayRecord.class.isAssignableFrom(rawType)) {
            return null;
        } else {
            adapter = new DelayRecordAdapter();
        }
        // The raw adapter is cast to TypeAdapter<T> without a check. The isAssignableFrom tests
        // above are what keep the type matching.
        return (TypeAdapter<T>) adapter;
    }
}

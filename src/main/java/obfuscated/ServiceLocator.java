/*
 * Singleton registry that maps HandlerType values to handler objects. The constructor fetches the
 * NativeContactHandler singleton by reflection and stores it under ENUM_NATIVE_CONTACT_INTERFACE.
 * If any step fails, the error is logged and the map has no entry for it, so getHandler returns
 * null for that type.
 */
package obfuscated;

import com.fenmezo.pim.contacts.NativeContactHandler;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceLocator {
    public static ServiceLocator instance = null;
    public String interfaceName = "com.fenmezo.api.AppInterface";
    public SessionHandler mSessionHandler = null;
    public SsoService mEventHandler = null;
    public ContactHandlerCallbacks mNativeHandler = null;
    public HashMap<HandlerType, Object> tag2 = new HashMap<>();

    /**
     * Returns null for types that have no entry.
     */
    public Object getHandler(HandlerType handlerType) {
        if (this.tag2 != null)
            return this.tag2.get(handlerType);
        else return null;
    }

    public ServiceLocator() {
        try {
            // reading the static field initializes NativeContactHandler
            boolean isUiDataQuery = NativeContactHandler.IS_UI_DATA_QUERY;
            Method method = NativeContactHandler.class.getMethod("getSingletonObject");
            // The class object is passed as the receiver. Method.invoke ignores the receiver if
            // the method is static; otherwise the call throws and is caught below.
            this.mNativeHandler = (ContactHandlerCallbacks) method.invoke(NativeContactHandler.class);
            this.tag2.put(HandlerType.ENUM_NATIVE_CONTACT_INTERFACE, this.mNativeHandler);
        } catch (Exception ex) {
            // interfaceName serves as the log tag.
            Logger3.error(this.interfaceName, "Exception: " + ex.getMessage());
        }
    }

    public static ServiceLocator getInstance() {
        if (instance == null)
            instance = new ServiceLocator();
        return instance;
    }
}

/*
 * Looks up string and drawable resources by name at runtime in the package of the context held by
 * CCFPlatformApiDelegator. It also builds an underscore-safe app-name token from one of those
 * strings. The instance is created lazily on the first getInstance call.
 */
package com.sylenor.apis;

import com.fenmezo.ui.macro.PoCMacro;

public class ReadResourceFromThirdParty {

    public static ReadResourceFromThirdParty instance;

    public static ReadResourceFromThirdParty getInstance() {
        if (instance == null)
            instance = new ReadResourceFromThirdParty();
        return instance;

    }

    // Dynamically get String from third party application
    public String getString(String name, Object... args) {

        // getIdentifier returns 0 when no resource has that name. This method then returns null
        // instead of throwing, and args are passed through as format arguments.
        int id =
                CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
                        name, "string", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName());
        if (id != 0) {
            String localBuffer = CCFPlatformApiDelegator.getDroidContext().getResources().getString(id, args);

            return String.valueOf(localBuffer);
        } else {
            return null;
        }
    }

    // Dynamically get Id for String from third party application
    public int getStringId(String name) {

        return CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
                name, "string", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName());
    }

    public String getAppName() {
        String appname;
        if (!PoCMacro.useGenericAppName) {
            // getString returns null if str_app_name is missing, and trim would then throw a
            // NullPointerException.
            appname = getString("str_app_name");
            // Example: "Foo Bar+ &Co" becomes "Foo_Bar+_&Co", then "Foo_Bar_Plus_&Co", then
            // "Foo_Bar_Plus_Co".
            appname = appname.trim();
            appname = appname.replace(" ", "_");
            appname = appname.replace("+", "_Plus");
            appname = appname.replace("&", "");
        } else {
            // With the generic-name macro set, the resource lookup is skipped entirely.
            appname = "PTT";
        }
        return appname;
    }

    // Dynamically get drawable from third party application
    public int getDrawableId(String name) {
        // Returns 0 when no drawable has that name, and callers must check for that.
        return CCFPlatformApiDelegator.getDroidContext().getResources().getIdentifier(
                name, "drawable", CCFPlatformApiDelegator.getInstance().getDroidContext().getPackageName());

    }

}

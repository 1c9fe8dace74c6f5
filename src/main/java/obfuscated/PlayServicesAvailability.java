/*
 * Reports and resolves Play services availability problems, handing version, error-code and
 * package checks to ResourcesCompatBase. For resolvable codes it builds an Intent: either a
 * details intent that carries a dash-separated context string, or a store intent. It can also wrap
 * that Intent in a PendingIntent.
 */
package obfuscated;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PlayServicesAvailability {

 /**
  * Read once from ResourcesCompatBase when the class initializes. It is used both in the details
  * string and as the minimum version for getErrorCode.
  */
 public static final int gmsVersion = ResourcesCompatBase.gmsVersion;

 public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

 public void initialize(Context context) {
  ResourcesCompatBase.initialize(context);
 }

 /**
  * With no context and no feature, codes 1 and 2 give the string "gcore_<gmsVersion>---", with
  * every later segment empty.
  */
 @Deprecated
 public Intent getResolutionIntent(int aspecCode) {
  return buildResolutionIntent(null, aspecCode, null);
 }

 public Intent buildResolutionIntent(Context aactivityContext, int aspecCode, String afeature) {
  // Codes 1 and 2 build a details intent, code 3 a store intent for the same package, and every
  // other code returns null. An instant-app context sends codes 1 and 2 straight to the fallback
  // intent.
  if (aspecCode == 1 || aspecCode == 2) {
   if (aactivityContext != null && InstantAppDetector.isInstantApp(aactivityContext)) {
    return IntentFactory.fallbackIntent();
   }

   // Segments are joined by dashes even when empty. For example, feature "f", package "p" and
   // version code 42 give "gcore_<gmsVersion>-f-p-42".
   StringBuilder baseAppIntentInfo = new StringBuilder();
   baseAppIntentInfo.append("gcore_");
   baseAppIntentInfo.append(gmsVersion);
   baseAppIntentInfo.append("-");
   if (!TextUtils.isEmpty(afeature)) {
    baseAppIntentInfo.append(afeature);
   }
   baseAppIntentInfo.append("-");
   if (aactivityContext != null) {
    baseAppIntentInfo.append(aactivityContext.getPackageName());
   }
   baseAppIntentInfo.append("-");
   if (aactivityContext != null) {
    try {
     baseAppIntentInfo.append(PackageInfoProvider.getInstance(aactivityContext).getPackageInfo(aactivityContext.getPackageName(), 0).versionCode);
    } catch (PackageManager.NameNotFoundException ignored) {
     // the version code is left out
    }
   }

   return IntentFactory.detailsIntent("com.google.android.gms", baseAppIntentInfo.toString());
  } else if (aspecCode != 3) {
   return null;
  }
  return IntentFactory.playStoreIntent("com.google.android.gms");
 }

 public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
  return buildErrorResolutionPendingIntent(context, errorCode, requestCode, null);
 }

 public PendingIntent buildErrorResolutionPendingIntent(Context aactivityContext, int aspecCode, int requestCode, String afeature) {
  Intent intent = buildResolutionIntent(aactivityContext, aspecCode, afeature);
  // A null Intent, as for codes other than 1, 2 and 3, gives a null PendingIntent rather than an
  // exception. FLAG_UPDATE_CURRENT lets a repeated request code reuse and refresh an existing
  // PendingIntent.
  return intent == null ? null : PendingIntent.getActivity(aactivityContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.baseFlags);
 }

 public String getErrorString(int errorCode) {
  return ResourcesCompatBase.getErrorString(errorCode);
 }

 public int getErrorCode(Context context) {
  return resolveErrorCode(context, gmsVersion);
 }

 public int resolveErrorCode(Context aactivityContext, int gCorePhase3minVersion) {
  int errorCode = ResourcesCompatBase.findErrorCode(aactivityContext, gCorePhase3minVersion);
  // A code that means Play services may be in the middle of an update is reported as 18
  // (updating); any other code is returned as it is.
  if (ResourcesCompatBase.isPlayServicesPossiblyUpdating(aactivityContext, errorCode)) {
   errorCode = 18;
  }

  return errorCode;
 }

 public boolean isUserRecoverableError(Context context, int errorCode) {
  return ResourcesCompatBase.isUserRecoverableError(context, errorCode);
 }

 public boolean isGooglePackage(Context context, String packageName) {
  return ResourcesCompatBase.isGooglePackage(context, packageName);
 }

 public boolean isKnownErrorCode(int errorCode) {
  return ResourcesCompatBase.isKnownErrorCode(errorCode);
 }

}

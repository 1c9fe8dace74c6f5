/*
 * Bridges favorite add and remove requests to the native favorites API in CdeApi and turns its
 * error codes into EnumErrorType results. Both operations follow the same steps: reject a null id,
 * allocate a native error holder, make the call, read the holder back as an int, convert it with
 * KN_ERROR.swigToEnum and map it to a result, logging before and after. Any exception inside
 * either operation is printed and reported as ENUM_FAILURE instead of propagating. A single shared
 * instance is handed out by getInstance.
 */
package com.fenmezo.favorites;

import com.sylenor.enums.EnumErrorType;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_FAVORITE_TYPE;
import com.kn.jni.KN_FavoriteEntry;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.fenmezo.api.interfaces.IFavoritesManager;
import com.fenmezo.ui.util.Logger;

public class FavoritesManager implements IFavoritesManager {

    public static FavoritesManager instance = null;

    /**
     * Creates the shared instance lazily on the first call; synchronized so two threads calling at
     * once cannot each construct one.
     */
    public static synchronized FavoritesManager getInstance( ) {
        if ( instance == null ) {
            instance = new FavoritesManager();
        }
        return instance;
    }

    @Override
    public EnumErrorType addFavorite( String id, EnumFavType type ) {
        try {
            if ( id == null ) {
                return EnumErrorType.ENUM_FAILURE;
            } else {
                KN_ERROR errorCode;
                KN_FavoriteEntry favoriteEntry = new KN_FavoriteEntry();
                favoriteEntry.setEntryId( id );
                // Only EnumFavIsContact gives a contact entry; every other value, null included,
                // is stored as a group.
                if ( type == EnumFavType.EnumFavIsContact ) {
                    favoriteEntry.setEntryType( KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_CONTACT );
                } else {
                    favoriteEntry.setEntryType( KN_FAVORITE_TYPE.KN_FAVORITE_TYPE_GROUP );
                }
                SWIGTYPE_p__KN_ERROR pErr = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED addFavorite" );
                // The native call reports its outcome by writing into pErr rather than by a return
                // value, so the code is read from pErr right after.
                CdeApi.KN_AddToFavorites( favoriteEntry, pErr );
                int errCode = CdeApi.get_enum_KN_ERROR( pErr );
                Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginUi, Logger.tagCdePlt, "RETURNED addFavorite--> errorCode:" + errCode );
                Logger.logIfTraceEnabled( FavoritesManager.class.getName(), "KN_AddToFavorites; Error code: " + errCode + " " + id + " " + id.length() );
                errorCode = KN_ERROR.swigToEnum( errCode );
                // Only success and the two limit codes get their own result; any other native code
                // falls through to ENUM_FAILURE below.
                if ( errorCode == KN_ERROR.KN_SUCCESS ) {
                    return EnumErrorType.ENUM_SUCCESS;
                } else if ( errorCode == KN_ERROR.KN_MAX_FAVORITE_CONTACT_REACHED ) {
                    return EnumErrorType.ENUM_MAX_FAVORITE_CONTACT_REACHED;
                } else if ( errorCode == KN_ERROR.KN_MAX_FAVORITE_GROUP_REACHED ) {
                    return EnumErrorType.ENUM_MAX_FAVORITE_GROUP_REACHED;
                }
            }
            return EnumErrorType.ENUM_FAILURE;
        } catch ( Exception e ) {
            e.printStackTrace();
            return EnumErrorType.ENUM_FAILURE;
        }
    }

    @Override
    public EnumErrorType removeFavorite( String entryId, EnumFavType type ) {
        try {
            if ( entryId == null ) {
                return EnumErrorType.ENUM_FAILURE;
            } else {
                KN_ERROR errorCode;
                SWIGTYPE_p__KN_ERROR pErr = CdeApi.new_KN_ERROR();
                Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltCde, "CALLED removeFavorite" );
                CdeApi.KN_RemoveFromFavorites( entryId, pErr );
                int errCode = CdeApi.get_enum_KN_ERROR( pErr );
                Logger.logIfTraceEnabled( FavoritesManager.class.getName(), "KN_RemoveFromFavorites; Error code: " + errCode );
                Logger.logAlaSignalIfEnabled( Logger.tagCplt, Logger.tagPluginUi, Logger.tagCdePlt, "RETURNED removeFavorite--> errorCode:" + errCode );
                errorCode = KN_ERROR.swigToEnum( errCode );
                // Unlike addFavorite, no limit codes are mapped here, so every native code other
                // than KN_SUCCESS becomes ENUM_FAILURE.
                if ( errorCode == KN_ERROR.KN_SUCCESS ) {
                    return EnumErrorType.ENUM_SUCCESS;
                }
            }
            return EnumErrorType.ENUM_FAILURE;
        } catch ( Exception e ) {
            e.printStackTrace();
            return EnumErrorType.ENUM_FAILURE;
        }
    }
}

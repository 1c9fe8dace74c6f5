/*
 * Adds or removes contacts or groups as favourites in bulk. Each public method takes a JSON array
 * of objects, reads each object's "id" and passes it to the app's favourites manager, which it
 * gets from AppInterfaceFactory on every call. Each id goes into a success or failure list,
 * depending on whether the manager returns ENUM_SUCCESS. Both lists are then handed to
 * JSONObjectData to build the returned array. The class holds no fields beyond its instances, so
 * calls share no state here.
 */
package com.sylenor.apis;

import com.sylenor.enums.EnumErrorType;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.interfaces.IFavoritesManager;
import com.fenmezo.favorites.FavoritesManager;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.logger.CustomLogPrinter;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class CCFFavouriteAPIImpls
{

	/**
	 * INSTANCE and the helper's instance are two separate objects, but since the class has no
	 * per-object state, either one can serve callers.
	 */
	public static final CCFFavouriteAPIImpls INSTANCE = new CCFFavouriteAPIImpls();

	public static class FavouriteAPIImplsHelper
	{
		public static final CCFFavouriteAPIImpls instance = new CCFFavouriteAPIImpls();

		public static CCFFavouriteAPIImpls getInstance()
		{
			return instance;
		}
	}

	/**
	 * The private constructor limits construction to the two static instances.
	 */
	private CCFFavouriteAPIImpls()
	{

	}

	/**
	 * Entries whose "id" cannot be read are skipped, so they appear in neither result list. For
	 * example, [{"id":"a"},{"name":"x"},{"id":"b"}] passes only "a" and "b" to the manager. An
	 * empty array returns the result of two empty lists, and a null array throws
	 * NullPointerException on favorites.length().
	 */
	public JSONArray addFavoriteContacts(JSONArray favorites)
	{
		FavoritesManager favoritesManager = null;
		// The cast assumes the factory's favourites interface is a FavoritesManager; any other
		// implementation raises ClassCastException here.
		favoritesManager = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(
				EnumAppInterface.ENUM_FAVORITES_INTERFACE);

		Vector<String> successfulFavorites = new Vector<String>();
		Vector<String> unsuccessfulFavorites = new Vector<String>();
		EnumErrorType r = EnumErrorType.ENUM_FAILURE;

		String teluri = null;
		for (int i = 0; i < favorites.length(); i++)
		{
			try
			{
				// getJSONObject throws JSONException if the element is not an object, and
				// getString throws it if "id" is absent, so both cases end up in the catch.
				teluri = favorites.getJSONObject(i).getString("id");
			}
			catch (JSONException e)
			{
				e.printStackTrace();

				// The continue skips the manager call, so a stale teluri from an earlier element
				// is never reused.
				continue;
			}
			// r is assigned here before any comparison, so its initial value is never read.
			r = favoritesManager.addFavorite(teluri, IFavoritesManager.EnumFavType.EnumFavIsContact);
			// Any result other than ENUM_SUCCESS counts as a failure.
			if(r==EnumErrorType.ENUM_SUCCESS)
			{
				successfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Add Favorite Contact ENUM_SUCCESS - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
			else 
			{				
				unsuccessfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Add Favorite Contact ENUM_FAILURE - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
		}
		// The ids in each list keep the order in which they appeared in the input.
		return JSONObjectData.getFavoriteJsonArray(successfulFavorites, unsuccessfulFavorites);
	}

	public JSONArray addFavoriteGroups(JSONArray favorites)
	{
		FavoritesManager favoritesManager = null;
		favoritesManager = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(
				EnumAppInterface.ENUM_FAVORITES_INTERFACE);

		Vector<String> successfulFavorites = new Vector<String>();
		Vector<String> unsuccessfulFavorites = new Vector<String>();
		EnumErrorType r = EnumErrorType.ENUM_FAILURE;
		String teluri = null;
		
		for (int i = 0; i < favorites.length(); i++) {
			try 
			{
				teluri = favorites.getJSONObject(i).getString("id");
			
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				continue;
			}
			// This follows the same flow as addFavoriteContacts, but the id is treated as a group.
			r = favoritesManager.addFavorite(teluri, IFavoritesManager.EnumFavType.EnumFavIsGroup);
			if(r==EnumErrorType.ENUM_SUCCESS)
			{
				successfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Add Favorite Group ENUM_SUCCESS - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
			else 
			{				
				unsuccessfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Add Favorite Group ENUM_FAILURE - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
		}
		return JSONObjectData.getFavoriteJsonArray(successfulFavorites, unsuccessfulFavorites);
	}

	public JSONArray removeFavoriteContacts(JSONArray favorites)
	{
		FavoritesManager favoritesManager = null;
		favoritesManager = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(
				EnumAppInterface.ENUM_FAVORITES_INTERFACE);

		Vector<String> successfulFavorites = new Vector<String>();
		Vector<String> unsuccessfulFavorites = new Vector<String>();
		EnumErrorType r = EnumErrorType.ENUM_FAILURE;
		String teluri = null;
		
		for (int i = 0; i < favorites.length(); i++) {
			try 
			{
				teluri = favorites.getJSONObject(i).getString("id");
			} 
			catch (JSONException e) 
			{				
				e.printStackTrace();
				continue;
			}
			// This reverses addFavoriteContacts: the id is removed as a contact favourite, and the
			// same success and failure split applies.
			r = favoritesManager.removeFavorite(teluri, IFavoritesManager.EnumFavType.EnumFavIsContact);
			if(r==EnumErrorType.ENUM_SUCCESS)
			{
				successfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Remove Favorite Contact ENUM_SUCCESS - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
			else 
			{				
				unsuccessfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Remove Favorite Contact ENUM_FAILURE - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
		}
		return JSONObjectData.getFavoriteJsonArray(successfulFavorites, unsuccessfulFavorites);
	}
	public JSONArray removeFavoriteGroups(JSONArray favorites)
	{
		FavoritesManager favoritesManager = null;
		favoritesManager = (FavoritesManager) AppInterfaceFactory.getInstance().getInterface(
				EnumAppInterface.ENUM_FAVORITES_INTERFACE);

		Vector<String> successfulFavorites = new Vector<String>();
		Vector<String> unsuccessfulFavorites = new Vector<String>();
		EnumErrorType r = EnumErrorType.ENUM_FAILURE;
		String teluri = null;
		for (int i = 0; i < favorites.length(); i++) {
			try 
			{
				teluri = favorites.getJSONObject(i).getString("id");
			}
			catch (JSONException e)
			{				
				e.printStackTrace();
				continue;
			}
			// This mirrors removeFavoriteContacts with the group type, so group ids are removed
			// under the same rules for skipped and failed entries.
			r = favoritesManager.removeFavorite(teluri, IFavoritesManager.EnumFavType.EnumFavIsGroup);
			if(r==EnumErrorType.ENUM_SUCCESS)
			{
				successfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Remove Favorite Group ENUM_SUCCESS - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
			else 
			{				
				unsuccessfulFavorites.add(teluri);
				Logger.logInfo(this.getClass().getName(), "Remove Favorite Group ENUM_FAILURE - Teluri = "+ CustomLogPrinter.formatTag("Tag MDN", teluri));
			}
		}
		return JSONObjectData.getFavoriteJsonArray(successfulFavorites, unsuccessfulFavorites);
	}

}

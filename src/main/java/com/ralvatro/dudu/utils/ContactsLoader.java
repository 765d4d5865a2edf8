/*
 * Reads the device's address book into UserBook entries that hold a name and a phone number. It
 * reads the contacts provider's phone-number rows first, then the SIM's content provider.
 * loadAllContacts runs both loaders and appends the SIM entries to the list the phone loader
 * returned. Both loaders add to lists kept in fields of the instance rather than to fresh lists,
 * so repeated calls on one instance keep the entries from earlier calls.
 */
package com.ralvatro.dudu.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.ralvatro.dudu.bean.UserBook;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactsLoader {
	Context context;

	UserBook phoneContact ;
	ArrayList<UserBook> phoneContacts = new ArrayList<UserBook>();
	UserBook simContact ;
	ArrayList<UserBook> simContacts = new ArrayList<UserBook>();

	 public ContactsLoader(Context context){
		 this.context = context;
	}

	/**
	 * Phone entries come first, then SIM entries. The list returned is the same object as the
	 * phoneContacts field, so the SIM entries end up in that field as well.
	 */
	public ArrayList<UserBook> loadAllContacts(){
		ArrayList<UserBook> result = loadPhoneContacts();
		ArrayList<UserBook> simResult = loadSimContacts();
		result.addAll(simResult);

		return result;

	}
	public ArrayList<UserBook> loadPhoneContacts() {
		//得到ContentResolver对象
		ContentResolver cResolver = context.getContentResolver();
		//查询所有的联系人的相信信息，返回Cursor对象
		//包含联系人的ID号
		String contact_id = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
		//包含联系人的名字
		String name = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
		//包含电话号码
		String num = ContactsContract.CommonDataKinds.Phone.NUMBER;
		String photoId = ContactsContract.CommonDataKinds.Phone.PHOTO_ID;

		String[] selectColumns = { contact_id, name, num , photoId };
		// The query returns one row per phone number, not per person, so a contact with two
		// numbers gives two entries that share one name.
		Cursor cursor = cResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, selectColumns, null, null, null);
		if(cursor!=null){
			while(cursor.moveToNext()){
				phoneContact = new UserBook();
				phoneContact.setPhone(cursor.getString(cursor.getColumnIndex(num)));
				phoneContact.setFirst(cursor.getString(cursor.getColumnIndex(name)));

				long contactId = cursor.getLong(cursor.getColumnIndex(contact_id));
				long photoid = cursor.getLong(cursor.getColumnIndex(photoId));
				//如果photoid 大于0 表示联系人有头像
				if(photoid > 0 ) {
					Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactId);
					InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(cResolver, uri);
					if (photo != null) {
						try {
							photo.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// The shared phoneContact field is replaced on each row, so each entry added is a
				// separate UserBook object.
				phoneContacts.add(phoneContact);

			}

			cursor.close();
		}

		return phoneContacts;
	}

	/**
	 * Queries the SIM contacts provider by URI with no projection, so every column comes back, but
	 * only the columns literally named "name" and "number" are read.
	 */
	public ArrayList<UserBook> loadSimContacts() {

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		Uri uri = Uri.parse("content://icc/adn");

		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		// no SIM or no SIM contact provider: no SIM contacts
		if (cursor == null) {
			// Returns the field list, which is empty only if this instance has never loaded SIM
			// contacts before.
			return simContacts;
		}
		while (cursor.moveToNext()) {

			simContact = new UserBook();

			simContact.setFirst( cursor.getString(cursor.getColumnIndex("name")) );
			simContact.setPhone( cursor.getString(cursor.getColumnIndex("number")) );

			simContacts.add(simContact);

		}
		cursor.close();

		return simContacts;
	}

}

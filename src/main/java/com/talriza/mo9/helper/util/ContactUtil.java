package com.talriza.mo9.helper.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (name and number of each phone entry).
 */
public class ContactUtil {

    private static ContactUtil instance;

    private ContactUtil() {
    }

    public static synchronized ContactUtil getInstance() {
        if (instance == null) {
            instance = new ContactUtil();
        }
        return instance;
    }

    /**
     * Reads the contacts on a background thread and hands them to listener on the main thread:
     * one entry per number (spaces and dashes removed), named after the contact, or after
     * the number when the contact has no name. An empty list when the provider gives no cursor.
     */
    public void queryContacts(final Activity activity, final OnContactsCompletedListener listener) {
        final ContentResolver resolver = activity.getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<UpContactBean.ContactsListBean> contacts = readContacts(resolver);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(contacts);
                        }
                    }
                });
            }
        }).start();
    }

    private List<UpContactBean.ContactsListBean> readContacts(ContentResolver resolver) {
        List<UpContactBean.ContactsListBean> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                String tel = number.replaceAll("[\\s-]", "");
                if (tel.length() == 0) {
                    continue;
                }
                if (name == null || name.trim().length() == 0) {
                    name = tel;
                }
                contacts.add(new UpContactBean.ContactsListBean(4, name, tel, ""));
            }
        }
        return contacts;
    }

    public interface OnContactsCompletedListener {
        void onResult(List<UpContactBean.ContactsListBean> contacts);
    }
}

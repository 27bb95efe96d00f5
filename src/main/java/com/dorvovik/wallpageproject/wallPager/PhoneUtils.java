/*
 * Phone-number helpers for reading the device contacts through ContactsContract. isMobileNomber
 * accepts only 11 bare digits that start with 1 and have 3 to 9 as the second digit. It filters
 * the contact list and gates the name lookup, which also tries the spaced and dashed forms of a
 * number. Both contact queries are synchronized on the class.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {
    /**
     * 检查一个号码是否是手机号
     *
     * @param number 电话号码
     */
    public static boolean isMobileNomber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        // Example: "13812345678" matches. "12812345678" (second digit 2), "138 1234 5678" (spaces)
        // and "+8613812345678" (prefix) do not.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 获取手机本地的电话号码和名字
     *
     * @return 返回获取到的手机本地电话号码和名字
     */
    public static synchronized List<MocamContact> getLocalPhoneContacts(Context context) {
        String[] contact = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        List<MocamContact> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Reads one row per stored phone number. Numbers not in bare 11-digit form are skipped, so
        // a contact saved as "138-1234-5678" is left out. Nothing removes duplicates, so a number
        // stored twice appears twice.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!isMobileNomber(number)) {
                    continue;
                }
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contacts.add(new MocamContact(number, name));
            }
            // Closed only on the non-null path; a null cursor yields an empty list.
            cursor.close();
        }
        return contacts;
    }

    /**
     * 通过电话号码获取姓名
     */
    public static synchronized String getNameByPhone(Context context, String number) {
        String[] contact = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        String name = null;
        // Any number that fails the mobile check gets a fixed placeholder name instead of null.
        if (!isMobileNomber(number)) {
            return "未知号码";
        }
        // 同时匹配 "xxx xxxx xxxx" 与 "xxx-xxxx-xxxx" 两种存储格式
        String number2 = number.subSequence(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7, 11);
        String number3 = number.subSequence(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7, 11);

        // Matches any of the three forms in one IN query and takes the first non-empty name. It
        // returns null when no row matches or every matching name is empty.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact, ContactsContract.CommonDataKinds.Phone.NUMBER
                + " in(?,?,?)", new String[]{number, number2, number3}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                if (!TextUtils.isEmpty(name)) {
                    break;
                }
            }
            cursor.close();
        }
        return name;
    }
}

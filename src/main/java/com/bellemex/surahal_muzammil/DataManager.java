package com.bellemex.surahal_muzammil;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Helper bound to one Context. It reads bundled assets, sets the wallpaper and keeps the
 * favourites list in the "fav_pref" preferences file.
 */
public class DataManager{
    private Context mContext;
    private String TAG;

    public DataManager(Context context){
        mContext=context;
        TAG=getClass().getSimpleName();
    }

    /**
     * This Method Is Responsible to Set the BitMap As Wallpaper
     * @param bitmap The BitMap To set as wall Paper
     */
    public void setImageAsWallpaper(Bitmap bitmap)  {
        WallpaperManager wallMgr = WallpaperManager.getInstance(mContext);
        try {
            // Any failure is only logged under TAG. The toast appears only when setBitmap returns
            // without throwing.
            wallMgr.setBitmap(bitmap);
            Toast.makeText(mContext,"Wallpaper is set.",Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d(TAG, "Wallpaper Error: " + e.toString());
        }
    }

    /**
     *
     * @param txtname The name Of the text file which is to be read basically the '.txt' extension is excluded
     * @return the string containg the M complete String
     */
    public String readTextFile(String txtname){
        // Stays "" when the asset is missing or unreadable, so callers get an empty string, never
        // null.
        String str="";
        AssetManager assetManager=mContext.getAssets();
        try {
            // The path is built as "SMS/<name>.txt", e.g. "intro" opens SMS/intro.txt.
            InputStream inputStream = assetManager.open("SMS/"+txtname+".txt");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded as windows-1252, not with the platform default charset.
            str = new String(buffer,"windows-1252");
        } catch (Exception e) {
            e.toString();
        }
        return str;
    }

    /**
     * @param textname the name of the file containing the M String
     * @return The Array List Of the String containing
     */
    public ArrayList<String> splitMString(String textname){
        String str=readTextFile(textname);
        ArrayList<String> temp=new ArrayList<>();
        // An empty or unreadable file gives an empty list rather than a list with one empty
        // element.
        if(!str.equalsIgnoreCase("")){
            // split drops trailing empty pieces but keeps leading ones, e.g. "a#b##" gives [a, b]
            // and "#a" gives ["", a].
            String[] stringarray=str.split("#");
            for(int i=0;i<stringarray.length;i++){
                temp.add(stringarray[i]);
            }
        }
        return temp;
    }

    /**
     *@param context the interface to global Context
     *@param fileName the Name of the Path in asset Folder to get the list of containing files from
     *
     * @return it returns asset file name
     */
    public String[] getFileList(Context context,String fileName){
        String[] templist = null;
        AssetManager amgr = context.getAssets();
        try {
            // templist stays null if list() throws, so callers must handle null.
            templist=amgr.list(fileName);
        }
        catch (Exception e) {
        }
        return templist;
    }

    /**
     *
     *
     * @param context the interface to global Context
     * @param fileName the file Name of the file
     * @param path the path of the file in which the image is located
     * @return the BitMap Of the file provided
     */
    public Bitmap getBitmapFromAssets(Context context,String fileName,String path){
        AssetManager assetManager=context.getAssets();
        Bitmap bitmap=null;
        try {
            InputStream istr = assetManager.open(path+"/"+fileName);
            // bitmap stays null if the open or the decode fails.
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * @param favlist  The List Of The Fav To Be stored
     */
    public void StoreFavlist(ArrayList<String> favlist){
        SharedPreferences favPref=mContext.getSharedPreferences("fav_pref",Context.MODE_PRIVATE);
        SharedPreferences.Editor favPrefsEditor=favPref.edit();
        // Clearing first removes every old key, so entries beyond the new size do not survive from
        // a longer earlier list.
        favPrefsEditor.clear();
        for(int i=0;i<favlist.size();i++){
            // Keys are "msgs0", "msgs1", ... plus "fav_size", which is the layout getFavList reads
            // back.
            favPrefsEditor.putString("msgs"+i, favlist.get(i));
        }
        favPrefsEditor.putInt("fav_size",favlist.size());
        // commit() writes synchronously before returning.
        favPrefsEditor.commit();
    }

    /**
     *
     * @return Returns the ArrayList Of the Favorite messages
     */
    public  ArrayList<String> getFavList() {
        ArrayList<String> temp = new ArrayList<String>();
        SharedPreferences favPref=mContext.getSharedPreferences("fav_pref",Context.MODE_PRIVATE);
        // A missing size counts as 0, so a store that was never written gives an empty list.
        int size=favPref.getInt("fav_size",0);
        for (int i = 0; i < size; i++) {
            temp.add(favPref.getString("msgs" + i, ""));
        }
        return temp;
    }

    /**
     * @param favlist  is the ArrayList To Check Out Where the Current Fav Object Lies
     * @param fav_obj is the String Message Which needs to be tested
     * @return Returns True if the list contains the string and false if it don't
     */
    public boolean isFav(ArrayList<String> favlist,String fav_obj){
        boolean isfav=false;
        for(int i=0;i<favlist.size();i++){
            // The match ignores case, so "Peace" and "peace" count as the same favourite.
            if(favlist.get(i).equalsIgnoreCase(fav_obj)){
                isfav=true;
                break;
            }
        }
        return isfav;
    }


    /**
     * @param favlist  is the ArrayList To Check Out At which Index the queried Object lies In
     * @param fav_obj is the String Message Which needs to be tested
     * @return Returns the index of the first matching string, or 0 if none matches
     */
    public int favIndex(ArrayList<String> favlist,String fav_obj){
        // 0 is returned both for a match at index 0 and for no match. Call isFav first to tell
        // them apart.
        int index=0;
        for(int i=0;i<favlist.size();i++){
            if(favlist.get(i).equalsIgnoreCase(fav_obj)){
                index=i;
                break;
            }
        }
        return index;
    }
}

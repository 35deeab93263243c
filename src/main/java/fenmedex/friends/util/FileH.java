/*
 * Wraps java.io.File existence checks and single-level folder or empty-file creation, each offered
 * as a String and a File overload that behave alike and report the outcome as a boolean instead of
 * throwing.
 */
package fenmedex.friends.util;

import java.io.File;
import java.io.IOException;

public class FileH {

    public boolean fileExists(String path){
        File dir = new File(path);
        if(dir.exists()){
            return true;
        }else{
            return false;
        }
    }

    public boolean fileExists(File path){
        if(path.exists()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * False covers both an already existing path and a failed create, so callers cannot tell them
     * apart; mkdir makes only the last level, so a missing parent also yields false.
     */
    public boolean createFolder(String path){
        File dir = new File(path);
        if(dir.exists()){
            return false;
        }
        try {
            return dir.mkdir();
        }catch (SecurityException e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean createFolder(File path){
        if(path.exists()){
            return false;
        }
        try {
            return path.mkdir();
        }catch (SecurityException e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean createFile(File path){
        if(path.exists()){
            return false;
        }
        try {
            // The boolean from createNewFile is not read, so true here means only that no
            // IOException was thrown.
            path.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean createFile(String path){
        File dir = new File(path);
        if(dir.exists()){
            return false;
        }
        try {
            dir.createNewFile();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}

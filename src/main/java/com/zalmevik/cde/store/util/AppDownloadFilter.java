/*
 * Rejects any file whose name matches a regular expression and accepts all others. By default that
 * means names ending in .cr or .apk in any letter case, and the setter can replace the pattern.
 */
package com.zalmevik.cde.store.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDownloadFilter implements FileFilter{

      private String filterPattern;
    public void setFilterPattern(String filterPattern) {
        this.filterPattern = filterPattern;
    }
    
    public String getFilterPattern() {
        return filterPattern;
    }
    
    public AppDownloadFilter(){
        this.setFilterPattern("^.*?\\.(cr|apk|APK|Apk)$");
    }
    
    // accepts only files that are not packages
    @Override
    public boolean accept(File pathname){
        // The pattern is compiled on every call with CASE_INSENSITIVE, so a pattern set later
        // applies at once, and "setup.aPk" is rejected as well.
        Pattern p = Pattern.compile( this.filterPattern, Pattern.CASE_INSENSITIVE );
        Matcher m = p.matcher( pathname.getName() );
        if( m.find() )
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}

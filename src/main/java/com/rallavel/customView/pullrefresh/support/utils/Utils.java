package com.rallavel.customView.pullrefresh.support.utils;

/**
 * Common method of calling .
 */
public class Utils {
    /**
     * Checks whether a class exists .
     * @param classFullName
     *          Incoming class full path
     * @return true if the class can be loaded
     */
    public static final boolean isClassExists( String classFullName ){
        boolean exists = false;

        try {
            // Class.forName also initializes the class. Only ClassNotFoundException maps to false,
            // and any other error propagates.
            Class.forName(classFullName);
            exists = true;
        } catch (ClassNotFoundException e) {
        }

        return exists;
    }
}

/*
 * Stores the Application in a static field during onCreate so getAppContext can supply a Context
 * anywhere.
 */
package com.mivalix.trainsity.manila;

import android.app.Application;
import android.content.Context;

public class App extends Application {
	public static Context getAppContext() {
        return App.context;
    }
	
	private static Context context;

    public void onCreate() {
        super.onCreate();
        App.context = this;
    }
}

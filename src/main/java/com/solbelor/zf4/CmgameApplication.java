/*
 * Application subclass that adds no behavior to the platform Application class.
 */
package com.solbelor.zf4;

import android.app.Application;

public class CmgameApplication extends Application {

}

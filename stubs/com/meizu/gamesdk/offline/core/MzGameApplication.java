// Stand-in for the channel game SDK's Application base: a plain Application.
package com.meizu.gamesdk.offline.core;

import android.app.Application;

public class MzGameApplication extends Application {
}

/*
 * Application class that inherits all behavior from MzGameApplication and adds nothing.
 */
package com.ads;

import com.meizu.gamesdk.offline.core.MzGameApplication;

public class SDKApplication extends MzGameApplication {
}

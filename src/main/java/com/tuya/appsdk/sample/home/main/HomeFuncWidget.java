package com.tuya.appsdk.sample.home.main;

/**
 * The home functions of the main screen; nothing is drawn by it yet.
 */
public class HomeFuncWidget {
}

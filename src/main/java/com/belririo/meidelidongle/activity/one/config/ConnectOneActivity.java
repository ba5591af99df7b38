package com.belririo.meidelidongle.activity.one.config;

/** Bed connection screen: it shows its title; the connection flow is not among this app's files. */
public class ConnectOneActivity extends BedBindActivity {
}

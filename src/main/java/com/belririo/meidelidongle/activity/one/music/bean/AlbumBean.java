/*
 * Field-less type used as the item of the favourite-album list callbacks.
 */
package com.belririo.meidelidongle.activity.one.music.bean;

public class AlbumBean {
}

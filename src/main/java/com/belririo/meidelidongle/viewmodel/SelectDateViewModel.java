/*
 * Holds one selected date as a string in LiveData, kept across configuration changes by ViewModel.
 */
package com.belririo.meidelidongle.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SelectDateViewModel extends ViewModel {
    private MutableLiveData<String> selectDate = new MutableLiveData<String>();

    /**
     * Returns the mutable holder itself, so callers can both observe and set the date.
     */
    public MutableLiveData<String> getSelectDate() {
        return selectDate;
    }
}

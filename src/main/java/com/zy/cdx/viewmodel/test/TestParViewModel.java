/*
 * Gives a view model a constructor argument. The Factory stores the Application and userId, and
 * when ViewModelProvider asks it to create a model it passes both to the constructor.
 */
package com.zy.cdx.viewmodel.test;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Test: a view model built with a parameter through its Factory.
 */
public class TestParViewModel extends AndroidViewModel {

    private final String userId;

    public TestParViewModel(@NonNull Application application, String userId) {
        super(application);
        this.userId = userId;
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;
        private final String userId;

        public Factory(Application application, String userId) {
            this.application = application;
            this.userId = userId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is never inspected, so every request yields a TestParViewModel; that is
            // why the generic cast needs the unchecked suppression.
            return (T) new TestParViewModel(application, userId);
        }
    }
}

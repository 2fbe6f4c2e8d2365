/*
 * Callbacks the notes presenter drives: dialog loading, a page of results, and a confirmed rating.
 */
package com.seldelix.appmodes.home.notes;

import java.util.List;

import models.Note;

import base.BaseView;

public interface NotesView extends BaseView {
	void showLoading();

	void showNotes(List<Note> products, int total, boolean isFirstTime);

	void onRateSuccess();
}

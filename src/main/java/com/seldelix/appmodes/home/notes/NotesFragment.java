/*
 * Shows notes one per page in a pager that ignores swipes, so it moves forward only in code. The
 * presenter fills a notes list shared with the adapter through showNotes and reports failures
 * through showError. A star change goes to presenter.rateNote, and onRateSuccess then steps to the
 * next note or, past the last loaded one, asks for another page while hasMore holds. pageRequest
 * advances only when a page arrives, so a failed load asks for the same page again.
 */
package com.seldelix.appmodes.home.notes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import models.Note;

import niamoro.mode_ados.R;

import requests.PageRequest;
import requests.RateRequest;

import org.greenrobot.eventbus.EventBus;

public class NotesFragment extends Fragment implements NotesView, NotesPagerAdapter.RatingListener {
	@BindView(R.id.viewpager)
	CustomViewPager mViewPager;

	@BindView(R.id.no_more_item)
	View no_more_item;

	@BindView(R.id.error_layout)
	View error_layout;

	@BindView(R.id.loading_layout)
	View loading_view;

	@BindView(R.id.txt_error)
	TextView txtError;

	private NotesPresenter presenter;
	private ProgressDialog progressDialog;
	private NotesPagerAdapter adapter;
	/**
	 * The same list instance the adapter reads; items are only appended, and the adapter is
	 * notified after each change.
	 */
	private List<Note> notes;


	private PageRequest pageRequest;
	/**
	 * Whether the server total exceeds the notes held; onRateSuccess asks for another page only
	 * while it is true.
	 */
	private boolean hasMore = true;
	/** Set while the page after a rated last note loads, so a retry after its failure moves on. */
	private boolean loadingAfterRate;

	public NotesFragment() {
	}
	@Override
	public void showLoading() {
		progressDialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.note_models_fragment, container, false);
		ButterKnife.bind(this, view);

		presenter = new NotesPresenter();
		presenter.attachView(this);

		// getContext() and getString() are the fragment's context and string lookups used here.
		progressDialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.loading));

		notes = new ArrayList<>();
		adapter = new NotesPagerAdapter(notes, this);
		mViewPager.setAdapter(adapter);

		pageRequest = new PageRequest();
		presenter.loadNotes(pageRequest, true);
		return view;
	}

	@Override
	public void showError(String error) {
		progressDialog.dismiss();
		if(error != null){
			txtError.setText(error);
		}
		error_layout.setVisibility(View.VISIBLE);
		loading_view.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);
		no_more_item.setVisibility(View.GONE);
	}

	@Override
	public void showLoadingView() {
		error_layout.setVisibility(View.GONE);
		loading_view.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.GONE);
		no_more_item.setVisibility(View.GONE);
	}

	@Override
	public void showNotes(List<Note> products, int total, boolean isFirstTime) {
		// An empty result hides the loader and shows the end view; the pager stays hidden and the
		// page number is not advanced.
		if (total == 0) {
			loading_view.setVisibility(View.GONE);
			no_more_item.setVisibility(View.VISIBLE);
		} else {

			this.notes.addAll(products);
			// Example: with 10 notes held, 10 more arriving and a total of 25, 20 < 25 makes
			// hasMore true; a total of 20 makes it false.
			hasMore = this.notes.size() < total;

			adapter.notifyDataSetChanged();

			// Moves to the next server page only after a page has arrived, so a failed request
			// keeps the same page number.
			pageRequest.setPage(pageRequest.getPage() + 1);

			hasMore = total > notes.size();

			if (!isFirstTime) {
				// A non-first load comes only from rating the last note, so step onto the first
				// new note, then close the progress dialog.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
				progressDialog.dismiss();
			} else {
				if (loadingAfterRate)
					mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
				error_layout.setVisibility(View.GONE);
				loading_view.setVisibility(View.GONE);
				mViewPager.setVisibility(View.VISIBLE);
				no_more_item.setVisibility(View.GONE);
			}
			// Cleared after any non-empty page so a later first load does not skip a note.
			loadingAfterRate = false;
		}
	}

	@OnClick(R.id.btn_retry)
	void retry() {
		// Retries as a first load so the full-screen loading view replaces the error layout.
		// After a rated last note, showNotes still moves on to the new page.
		presenter.loadNotes(pageRequest, true);
	}

	@Override
	public void onRatingChanged(Note note, float rate) {
		RateRequest rateRequest = new RateRequest();
		rateRequest.setNoteId(note.getId());
		rateRequest.setRate(rate);
		presenter.rateNote(rateRequest);
	}

	@Override
	public void onRateSuccess() {
		progressDialog.dismiss();
		// Example: with 5 notes at index 3, 4 < 5 moves to index 4; at index 4 the last loaded
		// note was rated and the else branch runs.
		if (mViewPager.getCurrentItem() + 1 < notes.size()){
			mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
		}else {
			if (hasMore){
				loadingAfterRate = true;
				// Not a first load, so the progress dialog shows and showNotes steps past the
				// rated note.
				presenter.loadNotes(pageRequest, false);
			}else {
				error_layout.setVisibility(View.GONE);
				loading_view.setVisibility(View.GONE);
				mViewPager.setVisibility(View.GONE);
				no_more_item.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().post(getString(R.string.noter_menu));
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Closes the progress dialog so it does not outlive the view, then detaches the presenter.
		progressDialog.dismiss();
		presenter.detachView();
		loadingAfterRate = false;
		super.onDestroyView();
	}
}

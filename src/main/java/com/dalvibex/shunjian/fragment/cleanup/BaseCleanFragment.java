/*
 * Provides the shared screen logic for a list of cleanable files. Subclasses fill `items` in
 * `setupList`, and this class keeps the select-all box, the delete and save buttons and the delete
 * label in step with which items are selected. Delete and save each open a confirmation dialog,
 * and its positive answer calls the subclass hooks in order: `prepareCleanAll` then
 * `cleanAllItems`, or `prepareSave` then `saveItems`. Size summing, copying and deleting run on
 * `BackgroundExecutor`. Results return to the main thread either through `View.post` or through
 * EventBus events, filtered by event type and by `getUserVisibleHint`.
 */
package com.dalvibex.shunjian.fragment.cleanup;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.custom.dynamic.uicomponents.BaseDialogFragment;
import com.custom.dynamic.uicomponents.model.DialogUiModel;
import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.base.BaseFragment;
import com.dalvibex.shunjian.bi.track.page.PageClickType;
import com.dalvibex.shunjian.bi.track.page.PageTrackUtils;
import com.dalvibex.shunjian.model.CleanUpUiModel;

import lib.clean.core.StringDecoder;
import core.clean.app.adapter.CleanUpAdapter;
import lib.clean.core.manager.CleanManager;
import core.clean.app.util.event.CleanEvent;
import core.clean.app.util.task.BackgroundExecutor;
import core.dialog.ui.builder.DialogBuilder;
import core.dialog.ui.builder.DialogContent;
import core.dialog.ui.builder.style.DialogStyle;
import core.dialog.ui.builder.style.DialogAction;

import java.io.File;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCleanFragment extends BaseFragment {
    @BindView(R.id.fileList)
    public
    RecyclerView fileList;
    @BindView(R.id.noContentContainer)
    public
    LinearLayout noContentContainer;
    @BindView(R.id.bottomActionContainer)
    public
    LinearLayout bottomActionContainer;
    @BindView(R.id.deleteSuggest)
    public
    TextView deleteSuggest;
    @BindView(R.id.saveTo)
    public
    TextView saveTo;
    @BindView(R.id.deleteButton)
    public
    Button deleteButton;
    @BindView(R.id.selectAll)
    public
    CheckBox selectAll;

    /**
     * Created by the subclass in `setupList`. `onSelectAllChanged` and `onItemDeleted` call it
     * without a null check, so it must exist before those run.
     */
    public CleanUpAdapter adapter;

    /**
     * Both values are read back from the fragment arguments in `onViewCreated`, so they hold even
     * when the fragment was built with the no-arg constructor.
     */
    public String category;
    public int ageFilter;

    /**
     * The shared model list. The adapter shows it, the selection flag on each element drives the
     * button state, and `onItemDeleted` removes selected entries from it in place.
     */
    public List<CleanUpUiModel> items = new LinkedList<>();
    /**
     * Rebuilt by subclasses (see `IMCleanFragment.filterByAge`) as the age-filtered source for
     * `items`.
     */
    public List<File> filteredFiles = new LinkedList<>();

    /**
     * Used when the system recreates the fragment; `category` and `ageFilter` then come only from
     * the arguments `Bundle`.
     */
    public BaseCleanFragment() {
    }

    /**
     * The values also go into the arguments `Bundle` under "category" and "age_filter", which is
     * how they survive recreation through the no-arg constructor.
     */
    public BaseCleanFragment(String category, int ageFilter) {
        this.category = category;
        this.ageFilter = ageFilter;
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putInt("age_filter", ageFilter);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_up;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These reads must come before `setupList`, because subclasses branch on `category` there.
        // `requireArguments` throws if no arguments were ever set.
        category = requireArguments().getString("category");
        ageFilter = requireArguments().getInt("age_filter");
        setupList();

    }

    @Override
    public void initView() {
        // Registering here lets the `@Subscribe` handlers below receive events until `onDestroy`
        // unregisters.
        showLoading();
        EventBus.getDefault().register(this);
        selectAll.setOnClickListener(this::onSelectAllChanged);
    }

    abstract public void setupList();

    public abstract void prepareCleanAll();

    public abstract void prepareSave();

    public abstract void cleanAllItems();

    public abstract void saveItems(String directory);

    public abstract void postCleanResult(@NonNull Pair<Integer, Long> pair);

    /**
     * Copies the checkbox state onto every item, then refreshes the size label, the buttons and
     * the adapter so they match.
     */
    private void onSelectAllChanged(View v) {
        for (CleanUpUiModel uiModel : items) {
            uiModel.setSelected(selectAll.isChecked());
        }
        updateSelectedSizeAsync();
        // Both actions are enabled only while everything is selected. The `saveTo` colour switches
        // between the c1 and c14 design colours to show this.
        deleteButton.setEnabled(selectAll.isChecked());
        saveTo.setEnabled(selectAll.isChecked());
        saveTo.setTextColor(getResources().getColor(selectAll.isChecked() ? R.color.shunjian_1_design_c1 : R.color.shunjian_1_design_c14));
        adapter.setItems(items);
    }

    public void copyFilesAsync(final String directory) {
        // The copy runs off the main thread. `copySelectedFiles` passes the application context,
        // not the fragment's context, to `CleanManager`.
        BackgroundExecutor.execute(() -> copySelectedFiles(directory)
        );
    }

    private void copySelectedFiles(String directory) {
        CleanManager.getInstance().copyFiles(requireContext().getApplicationContext(), items, directory);
    }

    public void removeSelectedAsync() {
        // `CleanManager` works over the whole `items` list; the fragment filters nothing here.
        BackgroundExecutor.execute(() -> deleteSelectedFiles()
        );
    }

    private void deleteSelectedFiles() {
        CleanManager.getInstance().deleteFiles(items);
    }

    @OnClick({R.id.saveTo, R.id.deleteButton})
    public void onBottomClick(View view) {
        BaseDialogFragment<DialogUiModel> dialog;

        // The default branch returns early because `dialog` is assigned only in the two known
        // cases, so `show` is never reached with no dialog built.
        switch (view.getId()) {
            case R.id.deleteButton: {
                DialogBuilder builder = DialogBuilder.create(StringDecoder.decode(""));
                builder.setIcon(R.mipmap.ic_launcher);
                DialogContent content = DialogContent.create();
                content.setText(StringDecoder.decode(""));
                builder.setContent(content);
                // The confirm button gets the red positive style, and the dialog cannot be
                // cancelled, so the user must answer it.
                builder.setPositiveStyle(DialogStyle.FRAMEWORK_DIALOG_POSITIVE_RED);
                builder.setCancelable(false);
                builder.setOnResultListener(this::onCleanConfirmed);
                dialog = builder.build();
                break;
            }
            case R.id.saveTo: {
                PageTrackUtils.trackElement(requireActivity(), PageClickType.APP_CLICK.getEventName(),
                        StringDecoder.decode(""));
                String destDirectory;
                // Picks the target folder from the category. Any category not matched here throws
                // `IllegalArgumentException` when the save button is clicked, before a dialog is
                // shown.
                if (category.equals(StringDecoder.decode("")) || category.equals(StringDecoder.decode(""))) {
                    destDirectory = "";
                } else if (category.equals(StringDecoder.decode(""))) {
                    destDirectory = "";
                } else {
                    throw new IllegalArgumentException(StringDecoder.decode("") + category);
                }
                // The chosen folder is decoded once and reused for both the dialog message and the
                // save callback.
                String directory = StringDecoder.decode(destDirectory);
                DialogBuilder builder = DialogBuilder.create(StringDecoder.decode(""));
                builder.setIcon(R.mipmap.ic_launcher);
                DialogContent content = DialogContent.create();
                content.setText(MessageFormat.format(
                        StringDecoder.decode(""),
                        directory));
                builder.setContent(content);
                builder.setCancelable(false);
                // The lambda captures `directory`, so the folder shown to the user is the one
                // passed to `saveItems`.
                builder.setOnResultListener(result -> onSaveConfirmed(directory, result));
                dialog = builder.build();
                break;
            }
            default:
                return;
        }
        dialog.show(requireFragmentManager(), StringDecoder.decode(""));
    }

    private void onCleanConfirmed(DialogAction result) {
        // Any answer other than `POSITIVE` does nothing. On confirm, the prepare hook always runs
        // before the action hook.
        if (result == DialogAction.POSITIVE) {
            prepareCleanAll();
            cleanAllItems();
        }
    }

    private void onSaveConfirmed(String directory, DialogAction result) {
        if (result == DialogAction.POSITIVE) {
            prepareSave();
            saveItems(directory);
        }
    }

    public final void updateSelectedSizeAsync() {
        // This is final so subclasses cannot bypass the off-thread sum. The result reaches the UI
        // only through `deleteButton.post`.
        BackgroundExecutor.execute(() -> calculateSelectedSize());
    }

    private void calculateSelectedSize() {
        // Sums `getFileSize` over the selected items. For example, selected items of 1,000 and
        // 2,500 bytes give 3,500.
        long selected = 0L;
        for (CleanUpUiModel item : items) {
            if (item.isSelected()) {
                selected += item.getFileSize();
            }
        }
        long finalSelected = selected;
        // `selected` is copied into an effectively final local so the posted lambda can capture
        // it; the post sets the text on the UI thread.
        deleteButton.post(() -> updateDeleteButtonText(finalSelected));
    }

    private void updateDeleteButtonText(long selectedSize) {
        // With nothing selected the button shows the plain delete label. Otherwise the label is
        // combined with the short formatted size, which is upper-cased (for example "kB" becomes
        // "KB").
        if (selectedSize == 0) {
            deleteButton.setText(requireContext().getString(R.string.delete));
        } else {
            deleteButton.setText(MessageFormat.format(StringDecoder.decode(""), requireContext().getString(R.string.delete), Formatter.formatShortFileSize(requireContext(),
                    selectedSize).toUpperCase()));
        }
    }

    /**
     * Posted from `onItemDeleted` once the list becomes empty.
     */
    private void showEmptyState() {
        fileList.setVisibility(View.GONE);
        bottomActionContainer.setVisibility(View.GONE);
        noContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus events reaching a destroyed fragment. `BackgroundExecutor` is
        // shut down afterwards.
        EventBus.getDefault().unregister(this);
        BackgroundExecutor.shutdown();
        super.onDestroy();
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectChanged(CleanEvent event) {
        // Every registered instance on the default bus gets each event. The visibility check keeps
        // only the page the user sees reacting to type 6003.
        if (event.getType() == 6003 && getUserVisibleHint()) {
            updateSelectedSizeAsync();
            boolean hasSelectedFile = false;
            for (CleanUpUiModel item : items) {
                if (item.isSelected()) {
                    hasSelectedFile = true;
                    break;
                }
            }
            // Select-all is checked only when no unselected item exists. With an empty list this
            // is also the case, so the box shows checked.
            boolean hasUnselectedFile = false;
            for (CleanUpUiModel item : items) {
                if (!item.isSelected()) {
                    hasUnselectedFile = true;
                    break;
                }
            }
            deleteButton.setEnabled(hasSelectedFile);
            saveTo.setEnabled(hasSelectedFile);
            saveTo.setTextColor(getResources().getColor(hasSelectedFile ? R.color.shunjian_1_design_c1 : R.color.shunjian_1_design_c14));
            selectAll.setChecked(!hasUnselectedFile);
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemCopied(CleanEvent event) {
        // Reacts only to type-7001 events. Their data is read as a (directory, count) `Pair`
        // through an unchecked generic cast.
        if (event.getType() == 7001 && getUserVisibleHint()) {
            Pair<String, Integer> result = event.getData();
            String directory = result.first;
            int selected = result.second;
            hideLoading();
            Toast.makeText(requireContext(), selected + StringDecoder.decode("") + directory + StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDeleted(@NonNull CleanEvent<Integer, Long> event) {

        // Reacts only to type-7002 events on the visible page. The data pair holds a count first
        // and a size second.
        if (event.getType() == 7002 && getUserVisibleHint()) {
            hideLoading();
            // An explicit iterator is used so entries can be removed while walking the
            // `LinkedList` without a `ConcurrentModificationException`.
            Iterator<CleanUpUiModel> iterator = items.iterator();
            while (iterator.hasNext()) {
                CleanUpUiModel item = iterator.next();
                if (item.isSelected()) {
                    iterator.remove();
                }
            }
            adapter.setItems(items);
            if (items.isEmpty()) {
                // Posted to `fileList`, so the list and bottom bar are hidden after the adapter
                // refresh above has been queued.
                fileList.post(this::showEmptyState);
            }

            Pair<Integer, Long> result = event.getData();
            int selected = result.first;

            Toast toast;
            // A count of zero or less gets a message without a number; a positive count is
            // prefixed to the message.
            if (selected <= 0) {
                toast = Toast.makeText(requireContext(), StringDecoder.decode(""), Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(requireContext(), selected + StringDecoder.decode(""), Toast.LENGTH_LONG);
            }
            toast.show();

            // The loop above removed every selected entry, so this normally finds none. That
            // disables both buttons and resets the delete label.
            boolean hasSelectedFile = false;
            for (CleanUpUiModel item : items) {
                if (item.isSelected()) {
                    hasSelectedFile = true;
                    break;
                }
            }
            boolean hasUnselectedFile = false;
            for (CleanUpUiModel item : items) {
                if (!item.isSelected()) {
                    hasUnselectedFile = true;
                    break;
                }
            }
            deleteButton.setEnabled(hasSelectedFile);
            if (!hasSelectedFile) {
                deleteButton.setText(requireContext().getString(R.string.delete));
            }
            saveTo.setEnabled(hasSelectedFile);
            saveTo.setTextColor(getResources().getColor(hasSelectedFile ? R.color.shunjian_1_design_c1 : R.color.shunjian_1_design_c14));
            selectAll.setChecked(!hasUnselectedFile);
            // The subclass receives the same (count, size) pair after the UI state is updated.
            postCleanResult(result);
        }
    }
}

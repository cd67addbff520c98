/*
 * Runs a dialog for editing a list of tags. setTags copies the given list into originalTags and
 * into the working list that the chip view shows. A tag is added by pressing Done, picking a
 * suggestion or tapping Add, and each added tag reloads the suggestions from the repository. OK
 * hands the listener the non-empty working tags plus every original tag whose name is gone, then
 * dismisses. Cancel dismisses without calling the listener. Tags are compared by name through
 * indexOf.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.valvarel.expenser.R;
import com.valvarel.expenser.view.KeyTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a list of tags: the chips show the current tags (each can be deleted), the field adds a
 * typed tag and suggests the stored tags not yet chosen. OK reports the tags kept and the tags of
 * the original list that were deleted.
 */
public final class TagDialog extends CustomSizeDialog {

    public interface Listener {
        void onTagsChanged(List<Tag> validTags, List<Tag> deletedTags);
    }

    private Listener listener;
    /** The list given to setTags, to tell which tags were deleted. */
    private final List<Tag> originalTags = new ArrayList<>();
    /** The working list, shared with the chip view's adapter. */
    private final List<Tag> tags = new ArrayList<>();
    /** Stored tags not in the working list; a typed name that matches one reuses it. */
    private final List<Tag> suggestions = new ArrayList<>();

    public TagDialog(Activity activity) {
        super(activity);
        getKeyTagView().setTags(tags);
        final AutoCompleteTextView nameView = getNameView();
        nameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    addTypedTag();
                    return true;
                }
                return false;
            }
        });
        nameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a dropdown entry puts its name in the field before this runs, and
                // addTypedTag reads the field, so the chosen stored tag is matched by name.
                addTypedTag();
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTypedTag();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves originalTags alone and calls no listener; the working list keeps
                // any edits until the next setTags.
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        // Both lists are fresh copies, so edits to the working list never change the caller's list
        // or the original snapshot.
        originalTags.clear();
        originalTags.addAll(tags);
        this.tags.clear();
        this.tags.addAll(tags);
        getKeyTagView().setTags(this.tags);
        loadSuggestions();
    }

    private KeyTagView getKeyTagView() {
        return findViewById(R.id.key_tag_view);
    }

    private AutoCompleteTextView getNameView() {
        return findViewById(R.id.edt_tag);
    }

    private void loadSuggestions() {
        getRepository().loadTagsNotIn(tags, new Callback<List<Tag>>() {
            @Override
            public void onResult(boolean success, List<Tag> result) {
                // Suggestions are rebuilt on each result; a null result leaves them empty. Names
                // already in the working list are dropped here again, whatever the repository
                // returned.
                suggestions.clear();
                List<String> names = new ArrayList<>();
                if (result != null) {
                    for (Tag tag : result) {
                        if (indexOf(tags, tag.getName()) < 0) {
                            suggestions.add(tag);
                            names.add(tag.getName());
                        }
                    }
                }
                // A new adapter replaces the old one each time, so the dropdown offers only the
                // latest names.
                getNameView().setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_dropdown_item_1line, names));
            }
        });
    }

    /** Adds the typed name as a chip, once; a stored tag of that name is reused. */
    private void addTypedTag() {
        AutoCompleteTextView nameView = getNameView();
        Tag tag = new Tag(nameView.getText().toString());
        // The field is cleared before the checks, so an empty or duplicate entry is wiped too and
        // nothing is added.
        nameView.setText("");
        String name = tag.getName();
        if (name == null || name.isEmpty() || indexOf(tags, name) >= 0) {
            return;
        }
        int stored = indexOf(suggestions, name);
        // A matching suggestion adds that same stored Tag object rather than a new Tag of the same
        // name.
        tags.add(stored >= 0 ? suggestions.get(stored) : tag);
        // The new tag is last: with two tags already there, it sits at index 2.
        getKeyTagView().notifyTagAdded(tags.size() - 1);
        loadSuggestions();
    }

    private void confirm() {
        List<Tag> validTags = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag.getName() != null && !tag.getName().isEmpty()) {
                validTags.add(tag);
            }
        }
        List<Tag> deletedTags = new ArrayList<>();
        for (Tag tag : originalTags) {
            // Comparison is by name. Original [a, b] with b deleted and c added gives valid [a, c]
            // and deleted [b]. An original deleted and re-added under the same name counts as
            // kept.
            if (indexOf(validTags, tag.getName()) < 0) {
                deletedTags.add(tag);
            }
        }
        if (listener != null) {
            listener.onTagsChanged(validTags, deletedTags);
        }
        dismiss();
    }

    private static int indexOf(List<Tag> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            String other = list.get(i).getName();
            // Null names never match, and the first match wins.
            if (other != null && other.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}

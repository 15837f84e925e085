/*
 * Looks up a word's definition off the UI thread and shows it on the UI thread. The background
 * step reads the word at the listener's selected position and fetches definitions, a top example
 * and audio metadata. It then publishes either six strings or a not-found marker. The progress
 * step dismisses the progress dialog and shows either the definition or an error alert.
 */
package com.brivovan.turwords;

import android.os.AsyncTask;

import java.util.EnumSet;
import java.util.List;

import net.jeremybrooks.knicker.Knicker;
import net.jeremybrooks.knicker.KnickerException;
import net.jeremybrooks.knicker.dto.AudioFileMetadata;
import net.jeremybrooks.knicker.dto.Definition;
import net.jeremybrooks.knicker.dto.Example;

class DefinitionFetchTask extends AsyncTask<Void, String, Void>
{
    final DefinitionItemClickListener itemListener;

    DefinitionFetchTask(DefinitionItemClickListener itemListener)
    {
        this.itemListener = itemListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchDefinition(params);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showDefinition(values);
    }

    protected Void fetchDefinition(Void... params)
    {
        try
        {
            EnumSet<Knicker.SourceDictionary> dictionarySet = EnumSet
                    .of(Knicker.SourceDictionary.all);

            // The word comes from the results list at the position that the item click listener
            // stored before starting this task.
            String word = (String) itemListener.activity.allWordsList.getItemAtPosition(itemListener.selectedPosition);

            // Asks all source dictionaries for up to 10 definitions; only the first two are used
            // below.
            List<Definition> defsList = net.jeremybrooks.knicker.WordApi.definitions(
                    word, 10, null, false, dictionarySet, true, false);

            if (!defsList.isEmpty())
            {
                Example example = net.jeremybrooks.knicker.WordApi.topExample(word, null, false);
                List<AudioFileMetadata> audioFileMetadata = net.jeremybrooks.knicker.WordApi.audio(word, true, 10);
                String text = defsList.get(0).getText();
                String source = defsList.get(0).getSourceDictionary();
                String partOfSpeech = defsList.get(0).getPartOfSpeech();
                String example_texts = example.getText()
                        + " - "
                        + example.getTitle();
                String url = null;

                // url stays null when no audio file is returned.
                if (audioFileMetadata.size() > 0)
                    url = audioFileMetadata.get(0).getFileUrl();

                // compile text defs
                if (defsList.size() > 1)
                {
                    // A second definition is appended on a new line, prefixed with its source in
                    // parentheses.
                    String otherText = "(" + defsList.get(1).getSourceDictionary() + "): "
                            + defsList.get(1).getText();
                    text += "\n" + otherText;
                }

                // Published order is word, source, part of speech, text, example, url, matching
                // the arguments showDefinition passes on.
                publishProgress(word, source, partOfSpeech, text, example_texts, url);
            }
            else
            {
                // The third value "bad" is the marker that showDefinition checks; the other
                // entries are null.
                publishProgress(null, null, "bad");
            }
        }
        catch (KnickerException e)
        {
            // A failed lookup is published as not found, which closes the progress dialog.
            e.printStackTrace();
            publishProgress(null, null, "bad");
        }
        return null;
    }

    protected void showDefinition(String... params)
    {
        super.onProgressUpdate(params);

        if ((itemListener.activity.progressDialog != null) && itemListener.activity.progressDialog.isShowing())
            itemListener.activity.progressDialog.dismiss();

        if (params.length != 0)
        {
            // matches("bad") is a full-string regex match, so only exactly "bad" selects the error
            // alert.
            if (params[2].matches("bad"))
            {
                itemListener.activity.showAlertDialog(itemListener.activity.getString(R.string.error), itemListener.activity.getString(R.string.definition_not_found));
            }
            else
            {
                itemListener.activity.showDefinitionDialog(
                        params[0], params[1], params[2], params[3], params[4], params[5]);
            }
        }
    }
}

package com.brivovan.turwords.launcher_fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.brivovan.turwords.R;

import net.jeremybrooks.knicker.KnickerException;

/**
 * Fetches the word of the day in the background and opens the WordOfTheDay screen with its title,
 * definition and example.
 */
public class WordOfTheDayTask extends AsyncTask<Void, Void, String> {

	final SettingsFragment settingsFragment;
	ProgressDialog pd;
	
	public WordOfTheDayTask(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}
	
	@Override
    //Before the fetch to the server starts, show a progress dialog with a cycle.
    protected void onPreExecute ( )
    {
        super.onPreExecute();

        pd = ProgressDialog.show(settingsFragment.getActivity(),
        		settingsFragment.getString(R.string.loading_word), settingsFragment.getString(R.string.please_wait));
    }

	@Override
    //Fetch from the server is performed before the onPostExecute is run
	protected String doInBackground(Void... params) {
		String result = null;
		System.setProperty("WORDNIK_API_KEY", "YOUR_WORDNIK_API_KEY");
	  	
        try {
			net.jeremybrooks.knicker.dto.WordOfTheDay wordOfTheDay = net.jeremybrooks.knicker.WordsApi.wordOfTheDay();
			// An empty first result is retried once. If it is still empty, null is returned and no
			// screen opens.
			if (wordOfTheDay.getDefinitions().size() == 0) {
				wordOfTheDay = net.jeremybrooks.knicker.WordsApi.wordOfTheDay();
			}
			
			if (wordOfTheDay.getDefinitions().size() == 0)
				return null;
			
			String title = wordOfTheDay.getWord();
			// The extra value is added only when present, so title "x" with value "y" becomes "x,
			// y:".
			if (wordOfTheDay.getDefinitions().get(0).getPartOfSpeech() != null) {
				title += ", " + wordOfTheDay.getDefinitions().get(0).getPartOfSpeech() + ":";
			}
			String definition = wordOfTheDay.getDefinitions().get(0).getText();
			String example;
			// If there are no examples, a localized "not found" text is used.
			if (!wordOfTheDay.getExamples().isEmpty())
				example = wordOfTheDay.getExamples().get(0).getText() + " - " + wordOfTheDay.getExamples().get(0).getTitle();
			else
				example = settingsFragment.getResources().getString(R.string.exampleNotFound);
			// The three parts are joined with the unit separator, which dictionary texts do not hold,
			// in the order title, definition, example. onPostExecute splits them back in that order.
			result = title + "\u001f" + definition + "\u001f" + example;
			
		} catch (KnickerException e) {
			e.printStackTrace();
		}
        
        return result;
    }
	
	@Override
    //Once the fetch from the server finishes, it's passed on as a parameter
    protected void onPostExecute ( String result )
   {
		super.onPostExecute(result);
		// The dialog is dismissed only if it still exists and is showing.
		if(pd != null && pd.isShowing())
			pd.dismiss();
		
		if (result != null) {
			String[] info = result.split("\u001f");
		
			Intent i = new Intent(settingsFragment.getActivity(), com.brivovan.turwords.WordOfTheDay.class);
			i.putExtra("title", info[0]);
			i.putExtra("text", info[1]);
			i.putExtra("example", info[2]);
			// NEW_TASK together with CLEAR_TASK starts the word screen in a fresh task and removes
			// the activities already in it.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			settingsFragment.startActivity(i);
		}
    }

}

/*
 * Side menu list with fixed rows for ALL, TODAY and ENDING SOON, followed by a PRIVILEGE section
 * built from the privilege names and ids held in DynamicData. When the activity is created, the
 * menu is drawn from whatever DynamicData already holds. getPartners then fetches the partner
 * list, replaces those lists on success and redraws the menu. Tapping a row pops the back stack
 * and tells MainActivity which content to show, and a left swipe also returns to the main content.
 * The pull-to-refresh indicator is borrowed from MainActivity and is turned on by each fetch.
 */
package com.fl.mobile.publika;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.database.DynamicData;
import com.fl.mobile.publika.util.CryptoUtil;
import com.fl.mobile.publika.util.OnSwipeTouchListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.test.testdrawer4.menulist.Header;
import com.test.testdrawer4.menulist.Item;
import com.test.testdrawer4.menulist.ListItem;
import com.test.testdrawer4.menulist.TwoTextArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class MenuFragment extends SherlockListFragment{

	LayoutInflater g_inflater;
	PullToRefreshAttacher mPullToRefreshAttacher;
	AsyncHttpClient client = new AsyncHttpClient();
	int currentPosition = 2;
	SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("test","menu on create view");
        settings = getActivity().getSharedPreferences(SettingConstant.PREFS_NAME, Context.MODE_PRIVATE);
        View v = inflater.inflate(R.layout.list, null);
        v.setOnTouchListener(new OnSwipeTouchListener() {
	    	@Override
	        public void onSwipeTop() {
	        }
	        @Override
	        public void onSwipeRight() {
	        	
	        }
	        @Override
	        public void onSwipeLeft() {
	        	// The instanceof check is false when the host is another activity or when
	        	// getActivity() returns null after detaching, so nothing is cast in those cases.
	        	if (getActivity() instanceof MainActivity){
					MainActivity mainActivity = (MainActivity)getActivity();
					mainActivity.showMainContent();  //change page
				}
	        }
	        @Override
	        public void onSwipeBottom() {
	        }
	    });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("test","menu activity created");
        // The attacher must be obtained before getPartners, which calls setRefreshing on it; this
        // cast requires the host to be MainActivity.
        mPullToRefreshAttacher = ((MainActivity)getActivity()).getPullToRefreshAttacher();
        refreshPrivilegeTable();
        getPartners();
    } 
    
    @Override
    public void onResume() {
        super.onResume();
        
        //set keyboard state
        System.out.println("onresume");
        InputMethodManager inputManager =(InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state on every resume rather than setting a
        // fixed state.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        System.out.println("number in listrr: " + this.getListView().getChildCount());
    
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        System.out.println("number in listartst: " + this.getListView().getChildCount());
    }

    /**
     * Rebuilds the whole adapter each time. Rows are MENU header at 0, ALL at 1, TODAY at 2 and
     * ENDING SOON at 3, then, when names are loaded, a PRIVILEGE header at 4 and one row per
     * privilege from 5. Names and ids are read by the same index, so both lists must have equal
     * length.
     */
    public void refreshPrivilegeTable(){
    	List<Item> items = new ArrayList<Item>();
        items.add(new Header(g_inflater, "MENU"));
        items.add(new ListItem(g_inflater, "ALL", ""));
        items.add(new ListItem(g_inflater, "TODAY", ""));
        items.add(new ListItem(g_inflater, "ENDING SOON", ""));
        
        if (DynamicData.privilegeName != null){
        	items.add(new Header(g_inflater, "PRIVILEGE"));
        	for(int t = 0; t < DynamicData.privilegeName.size(); t++){
        		items.add(new ListItem(g_inflater, DynamicData.privilegeName.get(t),DynamicData.privilegeID.get(t)));
        		 System.out.println("menu items added: " + DynamicData.privilegeName.get(t) + ":" + DynamicData.privilegeID.get(t));
        	}
        }
        
        // An adapter error is only printed, and the previous adapter stays in place.
        try{
        	TwoTextArrayAdapter adapter = new TwoTextArrayAdapter(getActivity(), items);
        	setListAdapter(adapter);
        	System.out.println("number in list: " + this.getListView().getChildCount());
       	}catch(Exception e){
       		e.printStackTrace();
       	}
    }
    
    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {
       Log.d("test", "onlistclick: " + position);
       System.out.println("number in l2ist: " + this.getListView().getChildCount());
       
       //change different content here
       if (position == 1){
    	   // Pops every back-stack entry above the one with id 0, so the chosen content is shown
    	   // from the base state rather than on top of a detail screen.
    	   getActivity().getSupportFragmentManager().popBackStack(0,0);
    	   if (getActivity() instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.showMainContent();
				mainActivity.changeMenu(position + "");
				mainActivity.clearSearchBar();
			}
       }else if (position == 2){
    	   getActivity().getSupportFragmentManager().popBackStack(0,0);
    	   if (getActivity() instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.showMainContent();
				mainActivity.changeMenu(position + "");
				mainActivity.clearSearchBar();
			}
       }else if (position == 3){
    	   getActivity().getSupportFragmentManager().popBackStack(0,0);
    	   if (getActivity() instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.showMainContent();
				mainActivity.changeMenu(position + "");
				mainActivity.clearSearchBar();
			}
       }else if (position > 4){
    	   // privilege rows carry their id in the second text view
    	   TextView textID = (TextView) v.findViewById(R.id.list_content2);
    	   System.out.println("list content 2: " + textID.getText().toString());
    	   
    	   getActivity().getSupportFragmentManager().popBackStack(0,0);
    	   if (getActivity() instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.showMainContent();
				mainActivity.changeMenu(textID.getText().toString());
			}
       }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("test","menu save instante state");
    }
    
    /**
     * Does nothing when detached; otherwise it hands the fragment to MainActivity to display.
     */
    private void switchFragment(Fragment fragment) {
	    if (getActivity() == null){
	    	
	    }else{
	    	if (getActivity() instanceof MainActivity){
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.switchContent(fragment);
			}
	    }
	}
    
    /**
     * Posts the stored mid to the partners endpoint; the reply is decrypted with the fixed
     * response key and parsed in two levels.
     */
    public void getPartners(){
  	  	RequestParams params = new RequestParams();
  	  	CryptoUtil cu = new CryptoUtil();
  	  	cu.setPrivateKey(settings.getString("rskey",null));
  	  	params.put("MID",settings.getString("mid",null));
  	  	
  	  	mPullToRefreshAttacher.setRefreshing(true);
  	  	System.out.println(SettingConstant.publika_partners);
  	  	client.post(SettingConstant.publika_partners, params ,new AsyncHttpResponseHandler() {
  	    	    @Override
  	    	    public void onSuccess(String response) 
  	    	    {
  	    	    	CryptoUtil cu = new CryptoUtil();
  	    	    	cu.setPrivateKey(SettingConstant.BUS_RESPONSE_MASTER_KEY);
  	    	    	String s = cu.decryptToStringDESede(response);
  	                System.out.println(s);
  	                // Records are split on "#&!!". Record 0 is the status (status, then message,
  	                // split on "##!!"), and record 1 lists partners split on "@-!-@", each as
  	                // id##!!name with an optional ##!!image. So
  	                // "S#&!!7##!!Cafe@-!-@9##!!Shop##!!a.png" gives ids 7 and 9, names Cafe and
  	                // Shop, and images "" and a.png.
  	                String[] parts = s.split("#&!!");
  	                String[] status = parts[0].split("##!!");
  	                if (status[0].equals(SettingConstant.SERVER_SUCCESS)){
  	                	 // When the partner record is missing or empty, the previous DynamicData
  	                	 // lists are kept, but MainActivity and the menu are still refreshed.
  	                	 if (parts.length > 1 && parts[1].length() > 0){
  		                	String[] allPartners = parts[1].split("@-!-@");
  		                	// The three lists are replaced, not appended to, and stay parallel:
  		                	// each index holds one partner's id, name and image, with "" when no
  		                	// image is given.
  		                	DynamicData.privilegeID = new ArrayList<String>();
  		                	DynamicData.privilegeName = new ArrayList<String>();
  		                	DynamicData.privilegeImg = new ArrayList<String>();
  		                	for (int t = 0; t < allPartners.length; t++){
  		                		String[] privilegeDetails = allPartners[t].split("##!!");
  		                		DynamicData.privilegeID.add(privilegeDetails[0]);
  		                		DynamicData.privilegeName.add(privilegeDetails[1]);
  		                		if (privilegeDetails.length > 2){
  		                			DynamicData.privilegeImg.add(privilegeDetails[2]);
  		                		}else{
  		                			DynamicData.privilegeImg.add("");
  		                		}
  		                		
  		                	}
  	                	 }
  	                	if(getActivity() instanceof MainActivity){
  	                		MainActivity mainActivity = (MainActivity) getActivity();
  	                		// MainActivity refreshes its own data before the menu is redrawn from
  	                		// the new lists.
  	                		mainActivity.refreshDataInfo();
  	                	}
  	                	refreshPrivilegeTable();
  	                }else{
  	                		// On an error status, the indicator is stopped and the server message
  	                		// from status field 1 is passed to MainActivity as the empty-list
  	                		// text.
  	                		mPullToRefreshAttacher.setRefreshComplete();
  	                		if(getActivity() instanceof MainActivity){
  	                			MainActivity mainActivity = (MainActivity) getActivity();
  	                			mainActivity.setEmptyErrorMessage(status[1]);
  	                		}
  	                }       
  	    	    	    
  	    	    }
  	    	    
  	    	    @Override
  	            public void onFailure(Throwable e, String response) 
  	            {
  	    	    	if (null != response){
  	                	System.out.println(response);
  	                }
  	    	    	System.out.println("failed1--------------------:" + e.getMessage());
  	    	    	// A network failure stops the indicator and reports a fixed connection message
  	    	    	// twice: as the empty-list text and through failedNetworkError.
  	    	    	mPullToRefreshAttacher.setRefreshComplete();
  	    	    	if(getActivity() instanceof MainActivity){
  	    	    		MainActivity mainActivity = (MainActivity) getActivity();
  	    	    		mainActivity.setEmptyErrorMessage("Connection failure\nPlease try again later");
  	    	    		mainActivity.failedNetworkError("Connection failure\nPlease try again later");
  	    	    	}
  	            }
  	    	});
  	}
      
    /**
     * Waits 10 seconds on a background thread, then calls getPartners once on the main thread.
     */
    public void redoFailedRequest(){
      	new AsyncTask<Void, Void, Void>(){

  			@Override
  			protected Void doInBackground(Void... params) {
  				try {
  					Thread.sleep(10000);
  				} catch (InterruptedException e) {
  					e.printStackTrace();
  				}
  				return null;
  			}
      		
  			@Override
  			protected void onPostExecute(Void result) {
  			  super.onPostExecute(result);
  			  getPartners();
  			}
      	}.execute();
      }
}

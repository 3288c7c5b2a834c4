/*
 * Loads a sender's saved beneficiaries and shows them as cards in a RecyclerView. The fragment's
 * arguments hold the sender number, a beneficiary JSON string and a sender id. When the view is
 * created and a connection exists, the getBeneficiary task fetches the verification endpoint for
 * that number in the background and parses its beneficiary array. On the main thread it then
 * stores the list in beneficiaryList and calls ShowBeneficiary. That method binds the list to the
 * adapter, or swaps in the "no recipient" layout when the fetch yielded null.
 */
package ka.smartrecharge.Money_Transfers;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ka.smartrecharge.BaseURL.BaseURL;
import ka.smartrecharge.DetectConnection;
import ka.smartrecharge.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Saved_benificiary_Fragment extends Fragment {

    private List<Beneficiary_Items> beneficiaryitems;
    RecyclerView recyclerview_benificiary;
    RecyclerView.LayoutManager layoutManager;
    String sender_number,beneficiary;
    LinearLayout ll_contain_listview,ll_contain_norecepient_found;
    ProgressDialog dialog;
    List<Beneficiary_Items> beneficiaryList;
    String message;
    /**
     * Static, so it holds the value from whichever instance ran onCreate last, shared by all
     * instances.
     */
    public static String sender_id;

    /**
     * The values go into the arguments Bundle so they survive fragment recreation; onCreate reads
     * them back under the same three keys.
     */
    public static Saved_benificiary_Fragment newInstance(String sender_number,String beneficiary,String sender_id){
        Saved_benificiary_Fragment fragment = new Saved_benificiary_Fragment();
        Bundle args = new Bundle();
        args.putString("sender_number",sender_number);
        args.putString("beneficiary",beneficiary);
        args.putString("sender_id",sender_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance or given
        // arguments some other way, so the reads below depend on that.
        Bundle args = getArguments();
        sender_number = args.getString("sender_number");
        beneficiary = args.getString("beneficiary");
        sender_id = args.getString("sender_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.saved_benificiary_fragment,container,false);
        beneficiaryitems = new ArrayList<>();
        recyclerview_benificiary = view.findViewById(R.id.recyclerview_benificiary);
        recyclerview_benificiary.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerview_benificiary.setLayoutManager(layoutManager);

         ll_contain_listview = view.findViewById(R.id.ll_contain_listview);
         ll_contain_norecepient_found = view.findViewById(R.id.ll_contain_norecepient_found);
        if (DetectConnection.checkInternetConnection(getActivity())) {
            // The sender number is appended as the mobile_number query value. Without a connection
            // only a toast appears, so neither layout is toggled and the list stays empty.
            new getBeneficiary().execute( BaseURL.getInstance(getActivity()).BASEURL()+"api/v2/varification?mobile_number="+sender_number);

        } else {

            Toast.makeText(getContext(), "No Connection", Toast.LENGTH_SHORT).show();

        }
    return view;
    }

    /**
     * Builds the list from the beneficiary argument string rather than the network. It expects a
     * top-level "beneficiary" array whose entries use "last_success_name" for the name and carry
     * no status. On a JSONException the items parsed so far are kept, because the list is created
     * before parsing starts.
     */
    protected void mGetBeneficiary(){
        try {
            beneficiaryList = new ArrayList<>();
            JSONObject json = new JSONObject(beneficiary);

            // This local array shadows the beneficiary String field from here to the end of the
            // try block.
            JSONArray beneficiary = json.getJSONArray("beneficiary");
            for (int i = 0; i < beneficiary.length(); i++) {
                JSONObject ObjBene = beneficiary.getJSONObject(i);
                String account = ObjBene.getString("account");
                String name = ObjBene.getString("last_success_name");
                String ifsc = ObjBene.getString("ifsc");
                String bank = ObjBene.getString("bank");
                String id = ObjBene.getString("id");


                Beneficiary_Items clsItem = new Beneficiary_Items();
                clsItem.setBeneficiry_name(name);
                clsItem.setAccountno(account);
                clsItem.setBank(bank);
                clsItem.setIfsc(ifsc);
                clsItem.setRecepient_id(id);
                clsItem.setSender_number(sender_number);
                beneficiaryList.add(clsItem);

            }


        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Any non-null list goes to the adapter, even an empty one. Null means the background fetch or
     * parse threw, and only then does the empty-state layout replace the list container.
     */
    protected void ShowBeneficiary(){

        if(beneficiaryList != null){
            recyclerview_benificiary.setAdapter(new Beneficiry_CardAdapter(getActivity(), beneficiaryList));
                 }else if(beneficiaryList == null){
            ll_contain_listview.setVisibility(View.GONE);
            ll_contain_norecepient_found.setVisibility(View.VISIBLE);
                 }else
            Toast.makeText(getContext(),"Something went wrong please check your connection and try again after sometime",Toast.LENGTH_SHORT).show();


    }
    public class getBeneficiary extends AsyncTask<String,String,List<Beneficiary_Items>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so that onPostExecute can dismiss it. Being cancelable, the user can
            // close it with Back while the task keeps running.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please wait...");
            dialog.show();
            dialog.setCancelable(true);



        }

        @Override
        protected void onPostExecute(List<Beneficiary_Items> result) {
            super.onPostExecute(result);
            // Left while loading: the activity and its windows are gone.
            if (getActivity() == null) return;
            dialog.dismiss();
            // result is null whenever doInBackground caught an exception, so ShowBeneficiary shows
            // the "no recipient" view for network and parse failures alike.
            beneficiaryList = result;
            ShowBeneficiary();

        }

        @Override
        protected List<Beneficiary_Items> doInBackground(String... params) {
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                message = "";
                URL url = new URL(params[0]);
                conn =  (HttpURLConnection)url.openConnection();
                conn.connect();
                // HttpURLConnection throws IOException here for error statuses such as 404 or 500,
                // so those also end in a null result.
                InputStream stream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream));
                // Lines are joined without separators, which is harmless for JSON since newlines
                // are only whitespace there.
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null){

                    buffer.append(line);
                }
                // A local list that shadows the field; the field is only written in onPostExecute
                // on the main thread.
                List<Beneficiary_Items> beneficiaryList = new ArrayList<>();
                JSONObject json = new JSONObject(buffer.toString());

                // Expected shape:
                // {"data":{"beneficiary":[{account,name,ifsc,bank,id,status},...]}}. Any missing
                // key throws, and the whole result becomes null rather than a partial list. For
                // example, with two entries where the second lacks "status", nothing is shown and
                // the empty layout appears.
                JSONObject data = json.getJSONObject("data");

                JSONArray beneficiary = data.getJSONArray("beneficiary");
                for (int i = 0; i < beneficiary.length(); i++) {
                    JSONObject ObjBene = beneficiary.getJSONObject(i);
                    String account = ObjBene.getString("account");
                    String name = ObjBene.getString("name");
                    String ifsc = ObjBene.getString("ifsc");
                    String bank = ObjBene.getString("bank");
                    String id = ObjBene.getString("id");
                    String status = ObjBene.getString("status");


                    Beneficiary_Items clsItem = new Beneficiary_Items();
                    clsItem.setBeneficiry_name(name);
                    clsItem.setAccountno(account);
                    clsItem.setBank(bank);
                    clsItem.setIfsc(ifsc);
                    clsItem.setRecepient_id(id);
                    // Each item carries the sender number from the arguments, not one taken from
                    // the response.
                    clsItem.setSender_number(sender_number);
                    clsItem.setStatus(status);
                    beneficiaryList.add(clsItem);

                }
                return beneficiaryList;
            }
            catch (MalformedURLException e){
                e.printStackTrace();

            }
            catch (IOException e){
                e.printStackTrace();

            }
            catch (JSONException e){
                e.printStackTrace();

            }
            finally {
                // The finally block runs after the return above too, so the connection and reader
                // are released on success as well as on failure.
                if (conn!=null){conn.disconnect();}
                try{
                    if(reader!=null){
                        reader.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // Reached only after one of the caught exceptions.
            return null;
        }
    }

}

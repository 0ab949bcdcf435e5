/*
 * Lets the user enter a seat number, pick a course and fetch one result from a remote API. The
 * button calls fetchResult, which parses the seat number and sends it with the selected courseId
 * through RestClient. On a response it reads the student fields, saves them with
 * DatabaseHelper.saveResult and opens showSscrResultActivity with a ResultDetails extra. courseId
 * is shared state that starts at "1" and is rewritten by the spinner listener set in
 * populateCourses. onCreateView must run before fetchResult, since it creates resultStore and
 * finds seatInput.
 */
package com.syrelio.results.salik.tajsoft.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.syrelio.results.salik.tajsoft.R;
import com.syrelio.results.salik.tajsoft.showSscrResultActivity;
import com.syrelio.results.salik.tajsoft.adapters.CourseSpinnerAdapter;
import com.syrelio.results.salik.tajsoft.models.ResultDetails;
import com.syrelio.results.salik.tajsoft.helpers.DatabaseHelper;
import com.syrelio.results.salik.tajsoft.helpers.RestClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {

    private static final String TAG = ResultFragment.class.getSimpleName();
    private EditText seatInput;
    private Spinner courseSpinner;
    /**
     * One-based course id sent as courseid; it equals the spinner position plus one, so the
     * default "1" matches the first course.
     */
    private String courseId = "1";
    DatabaseHelper resultStore;

    public ResultFragment() {
        // Required empty public constructor

    }

    /**
     * use api to fetch result
     */
    public void fetchResult() {
        // Blank or whitespace-only input does nothing and shows no message.
        if (seatInput.getText().toString().trim() != null && !seatInput.getText().toString().trim().equals("")) {
            // Text that is not an int in range, such as 99999999999, shows an error and sends nothing.
            int seatNo;
            try {
                seatNo = Integer.valueOf(seatInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.unkownn_error_occurd) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // A seat number that parses to 0, such as "000" or "-0", sends no request and shows
            // nothing.
            if (seatNo != 0) {
                // When the sscr.api.url system property is set, it overrides the default endpoint.
                String url = System.getProperty("sscr.api.url", "https://results.example/api/external/v2/request/fetch_sscr");
                RestClient restClient = new RestClient(getActivity(), TAG, url);
                // Sends the parsed number rather than the raw text, so leading zeros and a plus
                // sign are dropped: "+007" is sent as "7".
                restClient.addParam("seatno", String.valueOf(seatNo));
                // Read at press time, so it reflects the spinner's most recent selection.
                restClient.addParam("courseid", courseId);
                try {
                    restClient.execute(new RestClient.ResponseCallback() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            try {
                                // getString and getInt throw JSONException when a key is missing
                                // or of the wrong type. Then nothing is saved, no screen opens and
                                // an error is shown.
                                String studentName = jsonObject.getString("student_name");
                                String studentResult = jsonObject.getString("student_result");
                                String studentDegree = jsonObject.getString("student_degree");
                                // time_requested is used only in the ResultDetails passed to the
                                // next screen and is not among the values saved by saveResult.
                                int time_requested = jsonObject.getInt("time_requested");
                                int studentSeat = jsonObject.getInt("student_seat");

                                ResultDetails details = new ResultDetails(
                                        studentName,
                                        studentResult,
                                        studentDegree,
                                        time_requested,
                                        studentSeat
                                );

                                // The record is saved before the result screen is started.
                                resultStore.saveResult(
                                        studentSeat,
                                        studentName,
                                        studentResult,
                                        studentDegree
                                );
                                Intent intent = new Intent(getActivity(), showSscrResultActivity.class);
                                // The "resultDetails" key must match the one the result screen
                                // uses to read the extra back.
                                intent.putExtra("resultDetails", details);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), getString(R.string.unkownn_error_occurd) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }


                    });
                } catch (Exception e) {
                    // Exceptions thrown by execute itself are shown in the same way as parse
                    // errors.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getString(R.string.unkownn_error_occurd) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_result, container, false);
        resultStore = new DatabaseHelper(getActivity());
        Button getResultBtn = view.findViewById(R.id.btnGetResult);
        // Setting the label in code overrides whatever text the layout gives the button.
        getResultBtn.setText(getString(R.string.get_results));
        getResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchResult();
            }
        });
        seatInput = view.findViewById(R.id.txtSeatNo);
        courseSpinner = view.findViewById(R.id.spinCourse);
        // Must come after courseSpinner is found, because populateCourses sets its adapter and
        // listener.
        populateCourses();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds eight course labels in a fixed order; each label's position decides the id sent to
     * the API.
     */
    void populateCourses() {
        ArrayList<String> courses = new ArrayList<>();
        courses.add(getString(R.string.course_1));
        courses.add(getString(R.string.course_2));
        courses.add(getString(R.string.course_3));
        courses.add(getString(R.string.course_4));
        courses.add(getString(R.string.course_5));
        courses.add(getString(R.string.course_6));
        courses.add(getString(R.string.course_7));
        courses.add(getString(R.string.course_8));
        CourseSpinnerAdapter spinnerAdapter = new CourseSpinnerAdapter(getActivity(), courses);
        courseSpinner.setAdapter(spinnerAdapter);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Converts the zero-based position to the one-based id: the third entry, at
                // position 2, gives "3".
                courseId = String.valueOf(position + 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });
    }
}

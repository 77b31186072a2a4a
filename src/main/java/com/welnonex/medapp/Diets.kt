/*
 * Shows a list of four diet plans and opens a detail screen for whichever one the user taps. Three
 * parallel arrays hold each plan's label, its full meal text and its image resource, and one
 * shared index picks the matching entry from each. onCreate inflates the layout and passes all
 * three arrays to DietListAdapter for the ListView. It then installs a click listener that copies
 * the tapped row's three values into an Intent for the Diet activity. The arrays are fixed when
 * the activity is constructed and never change afterwards.
 */
package com.welnonex.medapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

class Diets : AppCompatActivity() {
    /**
     * Row labels, one per plan. Their order defines the index that description and imageID must
     * follow, so an entry added here needs a matching entry at the same position in both other
     * arrays.
     */
    val dietsCustom = arrayOf("2200 سعر", "1800 سعر", "1600 سعر", "1200 سعر")
    /**
     * Meal-plan text for each label, in the same order as dietsCustom. Each element is one long
     * string built by concatenation, and its embedded newlines split it into lines, with blank
     * lines between meal sections. All line breaks in the displayed text come from the strings
     * themselves.
     */
    val description = arrayOf("الأفطار : 2/1رغيف بلدي\n" +
            "      حبة خيار او طماطم اوطبق سلطة صغير\n" +
            " حبة خوخ او 2 مشمش              \n" +
            "قطعة جبن قريش قدر البيضة اوطبق فول صغيراو 2/1 علبة تونة بدون الزيت\n" +
            "ملعقة زيت زيتون صغيرة          ملعقة طحينة\n" +
            "كوب لبن او زبادي قليل الدسم\n\n" +
            "بين:2 قطعة بقسماط + كوب شاي بملعقة واحدة سكر\n" +
            "3 حبات لوز او حبات سوداني قدر راحة اليد\n\n" +
            "الغذاء:1 رغيف بلدى أو ١٢ ملعقة ارز\n" +
            "طبق متوسط خضر مطهية\n" +
            "               طبق سلطة صغير\n" +
            "2 قطعة لحوم قدر علبة الكبريت          او  سمكة مشوية متوسطة    او 2/1 صدر دجاجة بدون جلداوصغيرة \n" +
            "1 فاكهة (شريحة بطيخ او شمام او 7 حبات عنب كبيرة او 10 صغيرة\n\n\n" +
            "بين : كوب فشارصغيرة او 2/1 ك ذرة اوثمرة بطاطا صغيرة + 1 فاكهة  \n\n " +
            "العشاء :2 /1رغيف بلدي\n" +
            "حبة خيار او طماطم اوطبق سلطة صغير\n" +
            " كوب زبادي 110 جم قليل الدسم + ٢ ملعقة صغيرة جنين القمح\n" +
            "او طبق فول صغير + ملعقة زيت زيتون + ملعقة طحينة صغيرة\n" +
            "حبة خوخ او 2 مشمش أو تفاحة \n" +
            "بعد : \n" +
            "شريحة توست + ٧ حبات زيتون + ملعقة من حلبة منبتة\n\n","الأفطار :\n" +
            " 2/1رغيف بلدي\n" +
            "قطعة جبن قريش اوطبق فول صغيراو 2/1 علبة تونة بدون الزيت او بيضة  مسلوقة\n" +
            "حبة خيار او طماطم اوطبق سلطة صغير\n" +
            "كوب لبن او زبادي قليل الدسم \n" +
            "ملعقة زيت زيتون صغيرة\n" +
            "بين:\n" +
            "حبة خوخ او 2 مشمش او٣ حبات لوز او حبات سوداني غير محمص قدر راحة اليد\n\n" +
            "الغذاء:\n" +
            "ثلاث ارباع رغيف بلدى او 9 ملاعق ارز\n" +
            "3 قطع لحم قدر علبة الكبريت او ربع فرخة مشوية بدون جلد أو سمكة مشوية أو عدس أو فاصوليا\n" +
            "طبق صغيرخضر مطهية\n" +
            "طبق سلطة كبير\n" +
            "شريحة بطيخ أو ١ فاكهة\n" +
            "بين : اختيار واحد من :\n" +
            " كوب فشار او 2/1 ك ذرة اوثمرة بطاطا صغيرة\n " +
            "العشاء :\n2 /1رغيف بلدي\n" +
            "كوب زبادي 110 جم قليل الدسم + ٢ملعقة صغيرة جنين القمح أو قطعة جبن قريش \n" +
            "او طبق فول صغير + ملعقة زيت زيتون + ملعقة طحينة صغيرة \n" +
            "حبة خيار او طماطم اوطبق سلطة صغير\n" +
            "حبة خوخ او 2 مشمش أو شريحة بطيخ\n" +
            "بعد:  ٢ بقسماط  + كوب لبن قليل الدسم\n","الأفطار :\n" +
            " 4/1رغيف بلدي\n" +
            "كوب لبن او زبادي قليل الدسم\n" +
            "قطعة جبن قريش قدر البيضة اوطبق فول صغيراو 2/1 علبة تونة بدون الزيت\n" +
            "ملعقة زيت زيتون صغيرة\n" +
            "الغذاء:\n" +
            "رغيف بلدى او 12 ملاعق ارزاو ١٦ مكرونة\n" +
            "3 قطع لحم قدر علبة الكبريت او ربع فرخة مشوية بدون جلد أو سمكة مشوية أو طبق عدس أو فاصوليا\n" +
            "طبق صغيرخضر مطهية\n" +
            "طبق سلطة \n" +
            "شريحة بطيخ أو ١ تفاح او ٧ حبات عنب كبيرة\n" +
            " العشاء :\n4 /1رغيف بلدي\n" +
            "قطعة جبن قريش او طبق فول صغير + ملعقة زيت زيتون او بيضة مسلوقة\n" +
            "حبة خيار او طماطم اوطبق سلطة صغير\n" +
            "حبة خوخ او 2 مشمش أو ١ تين\n" +
            "+ كوب لبن او زبادي قليل الدسم\n","الأفطار :\n" +
            "2/1 رغيف فينو او4/1 رغيف بلدي\n" +
            "كوب لبن او زبادي قليل الدسم\n" +
            "قطعة جبن قريش قدر البيضة اوطبق فول صغيراو 2/1 علبة تونة بدون الزيت او 1 مثلث جبنة دايت\n" +
            "او بيضة مسلوقة\n" +
            "ملعقة زيت زيتون صغيرة\n" +
            "الغذاء:\n1/2رغيف بلدى او 6   ملاعق ارز\n" +
            "3 قطع لحم قدر علبة الكبريت او ربع فرخة مشوية بدون جلداو سمكة مشوية او 6 اصبع كفتة بالبرغل\n" +
            "طبق صغيرخضر مطهية\n" +
            "طبق سلطة \n" +
            "2شريحة بطيخ او او 1 مانجو او 1 موز او 1 تفاح او 1 جوافة او 1 رمان او 4-6 برقوق مشمش ٢ تين\n" +
            " العشاء :\n\n" +
            "2/1 رغيف فينو او4/1 رغيف بلدي \n" +
            "قطعة جبن قريش قدر البيضة اوطبق فول صغيراو 2/1 علبة تونة بدون الزيت او 1 مثلث جبنة دايت\n" +
            "حبة خيار او طماطم اوطبق سلطة صغير\n" +
            "حبة خوخ او 2 مشمش اي 1 فاكهة صغيرة\n" +
            "+ كوب لبن قليل الدسم او 1 زبادي قليل الدسم\n" +
            "10 زيتونات او 10 حبات سوداني غير محمص\n")

    /**
     * Drawable resource IDs, one per row and in the same order; the first and fourth rows use the
     * same drawable. Having four entries keeps this array aligned with the four labels, since the
     * click handler reads imageID[position] directly.
     */
    val imageID = arrayOf(R.drawable.mediterranean_diet, R.drawable.dash_diet, R.drawable.flexitarian_diet,R.drawable.mediterranean_diet)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diets)

        // The adapter receives the activity as its context plus all three arrays.
        findViewById<ListView>(R.id.diets).adapter = DietListAdapter(this, dietsCustom, description, imageID)
        // The listener is attached after the adapter, on the same ListView found again by its ID.
        // Position is the tapped row's index, counted from 0.
        findViewById<ListView>(R.id.diets).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                // Open the selected diet's details
                intent = Intent(applicationContext, Diet::class.java)
                // Assigning intent inside the listener writes the activity's own intent property,
                // so the Diets activity's intent is replaced by this new one. Position stays in
                // range only while each array holds at least as many entries as the list has rows.
                // For example, tapping the third row gives position 2, which sends the third
                // label, the third text and the third drawable.
                intent.putExtra("img",imageID[position])
                intent.putExtra("name",dietsCustom[position])
                // The extras are keyed by plain strings, so the screen that reads them must use
                // exactly "img", "name" and "description".
                intent.putExtra("description",description[position])
                // The activity is started without calling finish, so Diets stays on the back stack
                // behind the detail screen.
                startActivity(intent)

            }
        }
    }
}

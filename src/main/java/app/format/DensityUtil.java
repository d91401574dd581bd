/*
 * Converts dp to whole pixels using the application's screen density.
 */
package app.format;

import app.player2.AppContext;

public class DensityUtil
{
    public static int dpToPx(float dp)
    {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int)(dp * AppContext.appContext.getResources().getDisplayMetrics().density + 0.5F);
    }
}

package com.mivolix.lite;
import android.view.View;

public class ChartWindow extends View
{
    int datacounter;
    public double[] planetAngle = new double[11];
    public double[] planetHouse = new double[11];
    public int[] houseAngle = new int[12];
    public double[] PD = new double[145];
    String _Mode;

    // arc cosine expressed through the arc tangent
    double FNacs(double a) {
        double cosValue = a;
        return Math.atan(Math.sqrt(1.0D - cosValue * cosValue) / cosValue);
    }

    double FNramc(double t, double gmt, double lon) {
        // Sidereal hours plus gmt hours are turned into degrees by ×15. lon is subtracted, so its
        // sign changes the result.
        double ramc = FNmod((6.646066D + 2400.051D * t + 2.58E-5D * t * t + gmt) * 15.0D -
                lon);
        ramc = FNrad(ramc);
        double result = ramc;
        return result;
    }

    double FNobl(double t) {
        // Degrees falling with t: t = 1 gives 23.4392° before conversion.
        double obliquity = FNrad(23.45229D - 0.0130125D * t);
        return obliquity;
    }

    double calcPlan(double ct) {
        double xa = 0.0D;
        double ya = 0.0D;
        double za = 0.0D;
        double x1 = 0.0D;
        double y1 = 0.0D;
        double z1 = 0.0D;
        double ab = 0.0D;
        double c = 0.0D;
        // Reset so every call reads PD again from index 1. Each pass uses 16 values (three FNterms
        // for m, one ReadData for au, then FNterms for e, ap, an and inclination). Passes run for
        // i = 0, 2..9, which is 9 × 16 = 144 values, exactly PD[1]..PD[144].
        this.datacounter = 0;

        for(double i = 0.0D; i < 10.0D; i += 1.0D) {
            // index 1 is skipped
            if(i == 1.0D) {
                i += 1.0D;
            }

            double m = FNrad(FNmod(FNdeg(this.FNterms(ct))));
            // A second FNterms call reads the next three PD values, not the ones used for m.
            double e = FNdeg(this.FNterms(ct));
            double ea = m;
            double ang;
            // iterative solution of Kepler's equation
            for(ang = 1.0D; ang < 5.0D; ang += 1.0D) {
                ea = m + Math.sin(ea) * e;
            }

            double au = this.ReadData();
            double e1 = 0.01720209D / (Math.pow(au, 1.5D) * (1.0D - Math.cos(ea) * e));
            double xw = -au * e1 * Math.sin(ea);
            double yw = au * e1 * Math.pow(Math.abs(1.0D - e * e), 0.5D) * Math.cos(ea);
            double ap = this.FNterms(ct);
            double an = this.FNterms(ct);
            double inclination = this.FNterms(ct);
            double px = xw;
            double py = yw;
            // polara must not see y exactly 0. With x = -1 and y = 0 it returns 0 rather than
            // about π, and with x = y = 0 the division gives NaN. The tiny offset sends x < 0 to
            // just under π.
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            double r = polarr(px, py);
            ang += ap;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double d = px;
            px = py;
            // py is zeroed and then replaced at once, so polara always receives 1.7E-5 here.
            py = 0.0D;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += inclination;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double g = py;
            py = px;
            px = d;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += an;
            if(ang < 0.0D) {
                ang += 6.283185D;
            }

            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double xh = px;
            double yh = py;
            double zh = g;
            if(i == 1.0D) {
                xa = -xh;
                ya = -yh;
                za = -zh;
                ab = 0.0D;
            } else {
                xw = xh + xa;
                yw = yh + ya;
                double d1 = zh + za;
            }

            px = au * (Math.cos(ea) - e);
            py = Math.sin(ea) * au * Math.pow(Math.abs(1.0D - e * e), 0.5D);
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += ap;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            d = px;
            px = py;
            py = 0.0D;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += inclination;
            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            g = py;
            py = px;
            px = d;
            if(py == 0.0D) {
                py = 1.7E-5D;
            }

            ang = polara(px, py);
            r = polarr(px, py);
            ang += an;
            if(ang < 0.0D) {
                ang += 6.283185D;
            }

            if(ang == 0.0D) {
                ang = 1.7E-5D;
            }

            px = r * Math.cos(ang);
            py = r * Math.sin(ang);
            double xx = px;
            double yy = py;
            double zz = g;
            double xk = (xx * yh - yy * xh) / (xx * xx + yy * yy);
            double br = 0.0D;
            double x2 = xx;
            double y2 = yy;
            double z2 = zz;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            double a2 = polara(x2, y2);
            polarr(x2, y2);
            c = FNdeg(a2) + br;
            if(i == 1.0D && ab == 1.0D) {
                c = FNmod(180.0D + c);
            }

            FNmod(c);
            y2 = z2;
            x2 = r;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            a2 = polara(x2, y2);
            polarr(x2, y2);
            if(a2 > 0.35D) {
                a2 += 6.283185D;
            }

            FNdeg(a2);
            ab = 1.0D;
            // The first pass stores its coordinates; later passes subtract them, so their
            // positions are taken relative to that first body.
            if(i == 0.0D) {
                x1 = xx;
                y1 = yy;
                z1 = zz;
            } else {
                xx -= x1;
                yy -= y1;
                zz -= z1;
                xk = (xx * yw - yy * xw) / (xx * xx + yy * yy);
            }

            br = 0.0057683D * Math.sqrt(xx * xx + yy * yy + zz * zz) * FNdeg(xk);
            x2 = xx;
            y2 = yy;
            if(y2 == 0.0D) {
                y2 = 1.7E-5D;
            }

            a2 = polara(x2, y2);
            polarr(x2, y2);
            c = FNdeg(a2) + br;
            if(i == 0.0D && ab == 1.0D) {
                c = FNmod(180.0D + c);
            }

            c = FNmod(c);
            // The double loop index is cast to pick the slot; index 10 of the 11-slot array is not
            // filled here.
            this.planetAngle[(int) i] = c;
        }

        // Only the angle from the last pass (i = 9) is returned.
        return c;
    }

    double polarr(double x, double y) {
        // Euclidean length of (x, y); never negative.
        double radius = Math.sqrt(x * x + y * y);
        return radius;
    }

    double polara(double x, double y) {
        // Math.atan gives (-π/2, π/2), and the two corrections map it to [0, 2π). For x=1, y=-1:
        // -π/4 + π + π = 7π/4. For x=0, y>0, y/x is +∞, giving π/2.
        double angle = Math.atan(y / x);
        if(angle < 0.0D) {
            angle += 3.141593D;
        }

        if(y < 0.0D) {
            angle += 3.141593D;
        }

        return angle;
    }

    double ReadData() {
        ++this.datacounter;
        // Pre-increment means the first read after a reset returns PD[1]; PD[0] is never read, and
        // each call consumes the next slot, so the order of calls fixes which value means what.
        double value = this.PD[this.datacounter];
        return value;
    }

    double FNterms(double ct) {
        // The three consecutive PD values are the constant, linear and quadratic coefficients:
        // with s=10, s1=2, s2=0.5 and ct=2, the sum is 10 + 4 + 2 = 16 before FNrad.
        double s = this.ReadData();
        double s1 = this.ReadData();
        double s2 = this.ReadData();
        double term = this.FNrad(s1 * ct + s + s2 * ct * ct);
        return term;
    }

    double calcLuna(double t) {
        double t2 = t * t;
        // t is in Julian centuries and da in days; the arcsecond sums below are divided by 3600 to
        // give degrees.
        double da = t * 36525.0D;
        double ln = this.FNmod(259.1833D - 0.05295392D * da + (2.0E-6D * t +
                0.002078D) * t2);
        double ms = this.FNmod(279.6967D + 36000.77D * t + 0.0003025D *
                t2);
        double el = this.FNmod(350.7375D + 445267.1D * t - 0.001436D *
                t2);
        double lp = this.FNmod(334.3296D + 0.1114041D * da + (-1.2E-5D * t +
                0.010325D) * t2);
        double ma = this.FNmod(358.4758D + 35999.05D * t - 0.00015D * t2);
        double ml = this.FNmod(270.4342D + 13.1764D * da + (1.9E-6D * t -
                0.001133D) * t2);
        double nu = (-(17.2327D + 0.01737D * t) * this.FNsin(ln) -
                1.273D * this.FNsin(2.0D * ms)) / 3600.0D;
        this.FNmod(296.1046D + 477198.8D * t + 0.00919167D * t *
                t);
        double sm = ma;
        double mm = ml - lp;
        double ff = ml - ln;
        double w = this.FNsin(51.2D + 20.2D * t);
        double x = this.FNsin(193.4404D - 132.87D * t - 0.0091731D *
                t2) * 14.27D;
        double y = this.FNsin(ln);
        double z = -15.58D * this.FNsin(275.05D + ln - 2.3D * t);
        ml += (0.84D * w + x + 7.261D * y) / 3600.0D;
        mm += (2.94D * w + x + 9.337D * y) / 3600.0D;
        el += (7.24D * w + x + 7.261D * y) / 3600.0D;
        sm += -6.4D * w / 3600.0D;
        ff += (0.21D * w + x - 88.699D * y - 15.58D * z) /
                3600.0D;
        double l = 22639.55D * this.FNsin(mm) - 4586.47D * this.FNsin
                (mm - 2.0D * el) + 2369.912D * this.FNsin(2.0D * el);
        l += 769.02D * this.FNsin(2.0D * mm) - 668.15D * this.FNsin(sm
        );
        l -= 411.61D * this.FNsin(2.0D * ff) - 211.66D * this.FNsin
                (2.0D * mm - 2.0D * el) - 205.96D * this.FNsin(mm + sm -
                2.0D * el);
        l += 191.95D * this.FNsin(2.0D * el + mm) - 165.15D *
                this.FNsin(sm - 2.0D * el);
        l += 147.69D * this.FNsin(mm - sm) - 125.15D * this.FNsin(el)
                - 109.67D * this.FNsin(mm + sm);
        l -= 55.17D * this.FNsin(2.0D * ff - 2.0D * el) - 45.099D *
                this.FNsin(2.0D * ff + mm);
        l += 39.53D * this.FNsin(mm - 2.0D * ff) - 38.43D * this.FNsin
                (mm - 4.0D * el) + 36.12D * this.FNsin(3.0D * mm);
        l -= 30.77D * this.FNsin(2.0D * mm - 4.0D * el) + 28.48D *
                this.FNsin(mm - sm - 2.0D * el);
        l -= 24.42D * this.FNsin(2.0D * el + sm);
        l += 18.61D * this.FNsin(mm - el) + 18.02D * this.FNsin(sm
                + el) + 14.58D * this.FNsin(mm - sm + 2.0D * el);
        l += 14.39D * this.FNsin(2.0D * mm + 2.0D * el) + 13.9D *
                this.FNsin(4.0D * el) - 13.19D * this.FNsin(3.0D * mm - 2.0D *
                el);
        l += 9.7D * this.FNsin(2.0D * mm - sm) + 9.37D * this.FNsin
                (mm - 2.0D * ff - 2.0D * el) - 8.63D * this.FNsin(2.0D *
                mm + sm - 2.0D * el);
        l -= 8.47D * this.FNsin(mm + el) - 8.096D * this.FNsin(2.0D *
                sm - 2.0D * el) - 7.65D * this.FNsin(2.0D * mm + sm);
        l -= 7.49D * this.FNsin(2.0D * sm) - 7.41D * this.FNsin(2.0D *
                sm + mm - 2.0D * el) - 6.38D * this.FNsin(mm - 2.0D *
                ff + 2.0D * el);
        l -= 5.74D * this.FNsin(2.0D * ff + 2.0D * el) - 4.39D *
                this.FNsin(mm + sm - 4.0D * el) - 3.99D * this.FNsin(2.0D *
                mm + 2.0D * ff);
        l += 3.22D * this.FNsin(mm - 3.0D * el) - 2.92D * this.FNsin
                (mm + sm + 2.0D * el) - 2.74D * this.FNsin(2.0D * mm +
                sm - 4.0D * el);
        l -= 2.49D * this.FNsin(2.0D * mm - sm - 2.0D * el) + 2.58D *
                this.FNsin(mm - 2.0D * sm) + 2.53D * this.FNsin(mm - 2.0D *
                sm - 2.0D * el);
        l -= 2.15D * this.FNsin(2.0D * ff + sm - 2.0D * el) + 1.98D *
                this.FNsin(4.0D * el + mm) + 1.94D * this.FNsin(4.0D * mm);
        l -= 1.88D * this.FNsin(sm - 4.0D * el) + 1.75D * this.FNsin(2.0D *
                mm - el) - 1.44D * this.FNsin(sm - 2.0D * ff + 2.0D *
                el);
        l -= 1.298D * this.FNsin(2.0D * mm - 2.0D * ff) - 1.27D *
                this.FNsin(mm + sm + el) + 1.23D * this.FNsin(2.0D * mm -
                3.0D * el);
        l -= 1.19D * this.FNsin(3.0D * mm - 4.0D * el) + 1.18D *
                this.FNsin(2.0D * mm - sm + 2.0D * el) - 1.17D *
                this.FNsin(2.0D * sm + mm);
        l -= 1.09D * this.FNsin(mm - sm - el) + 1.06D * this.FNsin
                (3.0D * mm + 2.0D * el) - 0.59D * this.FNsin(2.0D * mm +
                el);
        l -= 0.99D * this.FNsin(2.0D * ff + mm + 2.0D * el) - 0.95D *
                this.FNsin(4.0D * mm - 2.0D * el) - 0.57D * this.FNsin(2.0D *
                mm - 6.0D * el);
        l += 0.64D * this.FNsin(mm - 4.0D * el) + 0.56D * this.FNsin
                (sm - el) + 0.76D * this.FNsin(mm - 2.0D * sm + 2.0D *
                el);
        l += 0.58D * this.FNsin(2.0D * ff - el) - 0.55D * this.FNsin
                (3.0D * mm + sm) + 0.68D * this.FNsin(3.0D * mm - sm);
        l = (0.557D * this.FNsin(2.0D * mm + 2.0D * ff - 2.0D *
                el) + l + 0.538D * this.FNsin(2.0D * mm - 2.0D * ff - 2.0D *
                el)) / 3600.0D;
        // The sum is not passed through FNmod, so it can fall outside 0–360.
        return ml + l + nu;
    }

    // Julian centuries since the epoch JD 2415020.0
    double FNcentury(int jd, double tme) {
        // tme is in hours and the half day is subtracted. jd 2451545 with tme 12 gives exactly
        // 1.0, and jd 2415020 with tme 12 gives 0.
        double centuries = (jd - 2415020 + (tme / 24.0D - 0.5D)) / 36525.0D;
        return centuries;
    }

    double FNdec(int h, int m, int s) {
        return h + m / 60.0D + s / 3600.0D;
    }

    // Julian day number of a calendar date
    int jDay(int day, int month, int year) {
        // Integer division is used throughout. For 1 Jan 2000 months is 81598, and the first steps
        // give 2451558. That is above 2299171, so the correction (16 - 67 + 38 = -13) gives
        // 2451545.
        int months = (year + 4800) * 12 + month - 3;
        int jd = (int)Math.floor((2.0D * (months - Math.floor(months / 12) * 12.0D) + 7.0D +
                months * 365) / 12.0D);
        jd = jd + day + (int)Math.floor(months / 48) - 32083;
        if(jd > 2299171) {
            jd += (int)Math.floor(months / 4800) - (int)Math.floor(months / 1200) + 38;
        }

        return jd;
    }

    void desen() {
        int i;
        for(i = 1; i < 13; ++i) {
        }

        for(i = 1; i < 7; ++i) {
        }

    }

    void setinfoGen() {
    }

    public String inGrMin(double pozPl2, String d1, String d2) {
        String result = "";
        double nl;
        // Keeps only the part inside a 30° sign. For 45.5 this gives 15 degrees and 30 minutes,
        // built as "15" + d1 + "30" + d2.
        if(pozPl2 < 30.0D) {
            nl = pozPl2;
        } else {
            nl = pozPl2 % 30.0D;
            double signStart = pozPl2 - nl;
        }

        int degrees;
        if(nl < 1.0D) {
            degrees = 0;
        } else {
            degrees = (int)nl;
            nl -= (double)degrees;
        }

        int minutes = (int)Math.round(60.0D * nl);
        String minutesText;
        // Minutes below 10 get a leading zero, so 5 becomes "05".
        if(minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = "" + minutes;
        }

        result = degrees + d1 + minutesText + d2;
        return result;
    }

    double imp(double x) {
        // 30° per sign: 45 gives 1, and 0 up to but not including 360 gives 0 to 11.
        double sign = Math.floor(x / 30.0D);
        return sign;
    }

    void CalcChartEvent() {
    }

    public void InitChartWindow(double[] planet_Angle, double[] planet_House, int[] house_Angle) {
        // The caller's arrays are kept by reference, so the caller's later writes show up here.
        this.planetAngle = planet_Angle;
        this.planetHouse = planet_House;
        this.houseAngle = house_Angle;
    }

    private boolean ButtonHit(float x, float y, float x1, float y1, float
            x2, float y2) {
        // Strict comparisons mean a touch exactly on an edge does not count as a hit.
        return x > x1 && x < x2 && y > y1 && y < y2;
    }

    public void MenuEvent(String mode) {
        // Any other mode leaves _Mode unchanged, but the view is still invalidated and redrawn.
        if("calendar".equals(mode) || "zodiac".equals(mode) || "help".equals(mode) ||
                "options".equals(mode)) {
            this._Mode = mode;
        }

        this.invalidate();
    }
}

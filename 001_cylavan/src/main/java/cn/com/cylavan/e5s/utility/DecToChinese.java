/*
 * Turns a positive amount below 10^12 into a string of digit and unit characters. Translate
 * formats the amount with two decimals through the inner NumberFormatter and pairs each digit with
 * a unit from a fixed fourteen-position table. It then rewrites the zero digits: zero decimals at
 * the end are dropped, zero runs are reduced to one zero, and zeros directly before certain units
 * are removed.
 */
package cn.com.cylavan.e5s.utility;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;

public class DecToChinese
{

    /**
     * Wraps a default-locale NumberFormat. The formatter field has package access, which lets
     * Translate set the maximum fraction digits directly.
     */
    class NumberFormatter
    {
        public String formatDouble(double d)
        {
            return formatter.format(d);
        }
        public String formatDouble(Double dobj){
            return formatter.format(dobj.doubleValue());
        }
        public String formatFloat(float f)
        {
            return formatter.format(f);
        }
        public String formatFloat(Float fobj){
            return formatter.format(fobj.floatValue());
        }
        public String formatInteger(int i)
        {
            return formatter.format(i);
        }
        public String formatInteger(Integer iobj){
            return formatter.format(iobj.intValue());
        }
        public String formatDate(Date date)
        {
            return java.text.DateFormat.getDateInstance().format(date);
        }
        public String formatLong(long l){
            return formatter.format(l);
        }
        public String formatLong(Long lobj){
            return formatter.format(lobj.longValue());
        }
        public void setGroupingUsed(boolean b){
            formatter.setGroupingUsed(b);
        }
        public void setMinimumFractionDigits(int ival){
            formatter.setMinimumFractionDigits(ival);
        }
        public NumberFormatter()
        {
            formatter = NumberFormat.getNumberInstance();
            formatter.setParseIntegerOnly(false);
        }

        NumberFormat formatter;

    }


    private NumberFormatter numberFormatter;
    public	String	Translate(double	data)
        {
            // Zero, negatives and amounts of 10^12 or more return "", since the unit table covers
            // twelve integer digits plus two decimals.
            if(data>=1000000000000d||data<=0)	{	return "";		}
            String	inNumberChar="\u96f6\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396";
            // Holds fourteen units, called uN by index below. The i-th digit from the right takes
            // index 13-i, so the last decimal takes u13, the first decimal u12 and the ones digit
            // u11. u7 and u3 fall on the fifth and ninth integer digits.
            String	unit="\u4edf\u4f70\u62fe\u4ebf\u4edf\u4f70\u62fe\u4e07\u4edf\u4f70\u62fe\u5706\u89d2\u5206";

            // With grouping off and exactly two fraction digits, the text is all digits apart from
            // one decimal separator.
            numberFormatter.setGroupingUsed(false);
            numberFormatter.setMinimumFractionDigits(2);
            numberFormatter.formatter.setMaximumFractionDigits(2);
            java.lang.Double dobj = new java.lang.Double(data);

            String	inNumber="$"+numberFormatter.formatDouble(dobj).trim();
            // Cuts out the separator three characters from the end: 1234.5 formats as "1234.50",
            // so inNumber goes from "$1234.50" to "$123450". The "$" marks where the digits stop.
            inNumber=inNumber.substring(0,inNumber.length()-3)+inNumber.substring(inNumber.length()-2,inNumber.length());

            String	subNumber;
            String	ch;
            int		iDigit=0;
            String	outChinese="";


            // Reads right to left and prepends digit then unit, so "$123450" gives 1 u8 2 u9 3 u10
            // 4 u11 5 u12 0 u13; the digit table's index 0 is the zero character searched for
            // below.
            for (int i = 0 ; i < inNumber.length() ; i++)
            {
                ch=	inNumber.substring(inNumber.length()-1-i,inNumber.length()-i);
                if(ch.equals("$"))	break;
                iDigit=Integer.parseInt(ch);
                subNumber=inNumberChar.substring(iDigit,iDigit+1)+unit.substring(13-i,13-i+1)+outChinese ;
                outChinese=subNumber;
            }

            int	indexo;
            int	j,k;

            indexo=outChinese.indexOf("\u96f6");
            if(indexo>=0)
            {
                // A zero last decimal cuts the string at that digit, and a zero first decimal
                // before it cuts there as well. Otherwise a zero first decimal loses only its unit
                // and keeps the zero.
                if(outChinese.indexOf("\u96f6\u5206")>=0)
                {
                    indexo=	outChinese.indexOf("\u96f6\u5206");
                    outChinese=outChinese.substring(0,indexo);
                    if(outChinese.indexOf("\u96f6\u89d2")>=0)
                    {
                        j=outChinese.indexOf("\u96f6\u89d2");
                        outChinese=outChinese.substring(0,j);
                    }
                }
                else if(outChinese.indexOf("\u96f6\u89d2")>=0)
                {
                    k=	outChinese.indexOf("\u96f6\u89d2");
                    outChinese=outChinese.substring(0,k+1)+outChinese.substring(k+2);
                }

                // Splits at u11: stemp takes that unit and the decimals, and a zero left at the
                // end of the integer part is dropped. For 1234.50, stemp is u11 5 u12.
                indexo=outChinese.indexOf("\u5706");
                String stemp="";
                if(indexo>=0)
                {
                    stemp=outChinese.substring(indexo);
                    outChinese=outChinese.substring(0,indexo);
                    indexo=outChinese.length();
                    if(	outChinese.substring(indexo-1,indexo).equals("\u96f6")	)
                    {	outChinese=outChinese.substring(0,indexo-1); 	}
                }

                int		iNowZero=1;

                // split the integer part at each zero; a zero before the ten-thousand or hundred-million unit is dropped
				Hashtable ht=new Hashtable();
                // Each zero found ends one piece stored under the keys "1", "2" and onward. The
                // zero's own unit is dropped, except u7 and u3, which replace the zero instead.
                // The text after the zero and its unit is then searched again.
                int i=1;
                indexo=outChinese.indexOf("\u96f6");
                while (indexo >=0)
                {
                    iNowZero=indexo;
                    String s=new Integer(i).toString().trim();
                    if(outChinese.substring(iNowZero,iNowZero+2).equals("\u96f6\u4e07"))
                    {   ht.put(s,outChinese.substring(0,iNowZero)+outChinese.substring(iNowZero+1,iNowZero+2));  }
                    else if(outChinese.substring(iNowZero,iNowZero+2).equals("\u96f6\u4ebf"))
                    {	ht.put(s,outChinese.substring(0,iNowZero)+outChinese.substring(iNowZero+1,iNowZero+2));	}
                    else 
                    {
						ht.put(s,outChinese.substring(0,iNowZero+1));
					}
					if(outChinese.length()>iNowZero+2)
					{	outChinese=outChinese.substring(iNowZero+2);	}	
					else
					{	outChinese="";	}
					indexo=outChinese.indexOf("\u96f6");
					i++;
                }
                    
				String sTmpChinese="";
					// Concatenates the pieces in key order, then adds the remainder and the
					// split-off decimals.
					for(int s=1;s<i;s++)
					{
						String   sher=new Integer(s).toString().trim();		
						sTmpChinese+=(String)ht.get(sher);
					}
				   outChinese=sTmpChinese+outChinese+stemp;
                indexo=outChinese.indexOf("\u96f6\u96f6");
                while (indexo>=0) // collapse consecutive zeros into one
                {
                    outChinese=outChinese.substring(0,indexo)+outChinese.substring(indexo+1);
                    indexo=outChinese.indexOf("\u96f6\u96f6");    
                }

                indexo=outChinese.indexOf("\u96f6\u5706");
                if(indexo>=0)
                {
                     outChinese=outChinese.substring(0,indexo)+"\u96f6"+outChinese.substring(indexo+1);
                }
                // When no u13 is left, a fixed suffix character is appended, so 1234.50, which now
                // ends in u12, gets it.
                indexo=outChinese.indexOf("\u5206");
                if(indexo<0)
                {
                     outChinese=outChinese+"\u6574";
                }
            }

            // Each of these steps removes the first zero that sits directly before u11, u7 or u3.
            indexo=outChinese.indexOf("\u96f6\u5706");
            if(indexo>=0)
            {	outChinese=outChinese.substring(0,indexo)+outChinese.substring(indexo+1);	}	

			indexo=outChinese.indexOf("\u96f6\u4e07");
            if(indexo>=0)
            {	outChinese=outChinese.substring(0,indexo)+outChinese.substring(indexo+1);	}	

			indexo=outChinese.indexOf("\u96f6\u4ebf");
            if(indexo>=0)
            {	outChinese=outChinese.substring(0,indexo)+outChinese.substring(indexo+1);	}	

			// When u3 is directly followed by u7, only u3 is kept.
			indexo=outChinese.indexOf("\u4ebf\u4e07");
            if(indexo>=0)
            {	outChinese=outChinese.substring(0,indexo+1)+
                            outChinese.substring(indexo+2);	}	

            // An amount under one has an empty integer part, so the string starts with u11. That
            // unit is dropped along with a following zero, so 0.05 ends as 5 u13.
            if(outChinese.substring(0,1).equals("\u5706"))
            {
                outChinese=outChinese.substring(1);
                if(outChinese.substring(0,1).equals("\u96f6"))
                {	outChinese=	outChinese.substring(1);	}
            }

            return	outChinese;
        }

        public DecToChinese()
        {
            numberFormatter = new NumberFormatter();
        }
}

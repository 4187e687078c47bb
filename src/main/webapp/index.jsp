<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Logon</title></head>
<body>
<form action="userLogon.do" method="post">
  <table>
    <tr><td>User</td><td><input type="text" name="logonName"></td></tr>
    <tr><td>Password</td><td><input type="password" name="password"></td></tr>
    <tr><td colspan="2"><input type="submit" name="logon" value="Logon">
      <input type="submit" name="reset" value="Reset"></td></tr>
  </table>
</form>
</body>
</html>
